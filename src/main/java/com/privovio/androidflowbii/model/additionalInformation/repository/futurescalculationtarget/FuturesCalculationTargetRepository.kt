/*
 * Suspending subscribe/unsubscribe contract that sends futures updates to a
 * FuturesTargetRealtimeListener.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget

/**
 * 期貨的計算 Repository
 */
interface FuturesCalculationTargetRepository {

    /**
     * 訂閱接口
     */
    suspend fun subscribe(
        additionalInfoListener: FuturesTargetRealtimeListener
    )

    suspend fun unSubscribe()
}
