/*
 * Single-stock data source: subscribe takes a stockKey and sends its updates to a
 * GetTargetRealtimeListener.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget

/**
 * 股票計算的 Repository
 */
interface StockCalculationTargetRepository {

    /**
     * 訂閱接口
     */
    suspend fun subscribe(
        additionalInfoListener: GetTargetRealtimeListener,
        stockKey: String
    )

    /**
     * Returns Unit, so no candlestick data comes back to the caller from this call.
     */
    suspend fun fetchCandleStickChart(
        commKey: String,
        minuteInterval: Int
    )

    suspend fun unSubscribe()
}
