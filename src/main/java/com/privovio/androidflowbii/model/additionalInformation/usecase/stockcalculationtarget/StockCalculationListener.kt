/*
 * Forwards realtime callbacks from the repository into the conflated broadcast channels of the use
 * case, where collectors of its flows pick them up. Each chart batch is routed by the time tick of
 * its first candle.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.GetTargetRealtimeListener
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType

class StockCalculationListener(private val useCase: StockCalculationTargetUseCaseImpl) :
    GetTargetRealtimeListener {

    override suspend fun onStockCommodity(stockCommodity: StockCommodity) {
        useCase.getCommodityChannel().send(stockCommodity)
    }

    override suspend fun onLatest(realTimeMap: Map<String, StockCalculationTargetData>) {
        useCase.getStockCalculationChannel().send(realTimeMap)
    }

    override suspend fun onLiquidation() {

    }

    override suspend fun onChartLatest(candleStickCharts: List<CandleStickChartStock>) {
        // The first candle's timeTick decides the route for the whole batch, and first() throws on
        // an empty list.
        if (candleStickCharts.first().timeTick == SingleStockSubPageType.REAL_TIME.timeTick) {
            useCase.sendCandleSticks(candleStickCharts)
        } else {
            useCase.getMinutesChannel().send(candleStickCharts.map { it.toMinutesStock() })
        }
    }
}
