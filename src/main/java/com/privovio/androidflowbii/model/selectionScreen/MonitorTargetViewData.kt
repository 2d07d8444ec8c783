package com.privovio.androidflowbii.model.selectionScreen

/**
 * 選股清單 / 自選股的一列: 股票與即時計算後的數值 (未知為 NaN)
 */
data class MonitorTargetViewData(
    val stockKey: String,
    val stockName: String,
    val stockPrice: Double = Double.NaN,
    val open: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val priceChangeRate: Double = Double.NaN,
    val amplitude: Double = Double.NaN,
    /** 預估成交金額 (億) */
    val estimatedDealPrice: Double = Double.NaN,
    val averagePrice: Double = Double.NaN,
    val openPriceRate: Double = Double.NaN,
    /** 預估全日成交量 (張) */
    val estimatedQty: Long = 0L,
    /** 估量比: 預估量 / 昨日量 */
    val estimatedReference: Double = Double.NaN,
    val turnover: Double = Double.NaN,
    val last10DaysAveragePrice: Double = Double.NaN,
    val last20DaysAveragePrice: Double = Double.NaN,
    val last30DaysAveragePrice: Double = Double.NaN,
    val last40DaysAveragePrice: Double = Double.NaN
)
