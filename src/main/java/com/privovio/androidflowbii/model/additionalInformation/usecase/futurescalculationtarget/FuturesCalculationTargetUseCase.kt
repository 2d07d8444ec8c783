/*
 * Declares a contract to subscribe to and unsubscribe from futures candlestick data, and to read
 * that data as a flow of lists.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import kotlinx.coroutines.flow.Flow

interface FuturesCalculationTargetUseCase {
    suspend fun subscribe()
    suspend fun unSubscribe()
    suspend fun getChartFlow(): Flow<List<CandleStickChartFutures>>
}
