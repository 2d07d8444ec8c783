/*
 * Receives the data a single-stock subscription pushes, through suspending callbacks, so
 * implementations may call other suspend functions while handling an update.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData

interface GetTargetRealtimeListener {
    /**
     * 即時取得商品資訊
     */
    suspend fun onLatest(realTimeMap: Map<String, StockCalculationTargetData>)

    /**
     * Delivers a single StockCommodity record, apart from the keyed calculation map that onLatest
     * receives.
     */
    suspend fun onStockCommodity(stockCommodity: StockCommodity)

    /**
     * 即時取得商品的圖表資訊
     */
    suspend fun onChartLatest(candleStickCharts: List<CandleStickChartStock>)

    /**
     * 斷線
     */
    suspend fun onLiquidation()
}
