/*
 * Declares the market data source: suspend calls return flows of real-time upper info and of
 * futures and index candlesticks, and further calls subscribe to futures or index updates or
 * unsubscribe.
 */
package com.privovio.androidflowbii.model.market

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import kotlinx.coroutines.flow.Flow

interface MarketUseCase {
    suspend fun getRealTimeFlow(): Flow<MarketUseCaseData.UpperInfo>
    suspend fun getFuturesChartFlow(): Flow<List<CandleStickChartFutures>>
    suspend fun getIndexChartFlow(): Flow<Map<String, List<CandleStickChartIndex>>>
    suspend fun subscribeFuturesRealtimeData()
    suspend fun subscribeIndexRealtimeData()
    suspend fun unSubscribe()
}
