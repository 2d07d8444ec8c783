/*
 * Defines a realtime stock data source with suspend functions. Callers subscribe to a stockKey and
 * request minute-interval candles, then collect flows of the merged snapshots, commodity metadata,
 * one-minute chart data and multi-minute candles.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.singlestock.otherCharts.MinutesStock
import com.privovio.androidflowbii.model.singlestock.realtimeChart.OneMinuteChartViewData
import kotlinx.coroutines.flow.Flow

interface StockCalculationTargetUseCase {
  suspend fun subscribe(stockKey: String)
  suspend fun unSubscribe()
  suspend fun fetchMinutesCandleStickChart(commKey: String, minuteInterval: Int)

  /**
   * Each emission is a map from String keys to snapshots, not a single snapshot.
   */
  suspend fun getStockCalculationFlow(): Flow<Map<String, StockCalculationTargetData>>
  suspend fun getStockCommodityFlow(): Flow<StockCommodity>
  suspend fun getMinuteCandleStickFlow(): Flow<OneMinuteChartViewData>
  suspend fun getMinutesCandleStickFlow(): Flow<List<MinutesStock>>
}
