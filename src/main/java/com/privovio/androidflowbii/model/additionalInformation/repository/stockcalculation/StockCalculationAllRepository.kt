/*
 * Suspending start/stop pair for the all-stocks stream, whose updates go to a
 * GetAllRealtimeListener.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation

/**
 * 股票計算的 Repository
 */
interface StockCalculationAllRepository {

    /**
     * 訂閱接口
     */
    suspend fun subscribe(
        additionalInfoListener: GetAllRealtimeListener
    )

    suspend fun unSubscribe()
}
