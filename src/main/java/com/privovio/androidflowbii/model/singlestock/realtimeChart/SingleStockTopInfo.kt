package com.privovio.androidflowbii.model.singlestock.realtimeChart

/**
 * 個股頁 / 五檔頁上方的即時資訊
 */
data class SingleStockTopInfo(
    val stockKey: String = "",
    val stockName: String = "",
    val priceValue: Double = Double.NaN,
    /** 漲停價 */
    val upsAndDowns: Double = Double.NaN,
    /** 跌停價 */
    val downsAndUp: Double = Double.NaN,
    val priceChange: Double = Double.NaN,
    val priceChangeRate: Double = Double.NaN,
    val amplitude: Double = Double.NaN,
    /** 預估量 */
    val estimatedNumberTransactions: Long = 0L,
    val referenceRate: Double = Double.NaN,
    /** 最新一筆成交量 */
    val latestNumberTransactionPrice: Long = 0L,
    val totalVolume: Long = 0L
)
