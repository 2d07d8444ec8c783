/*
 * Receives pushed futures data through plain callbacks that cannot suspend, unlike the stock
 * listeners' callbacks.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget

/**
 * Passed to FuturesCalculationTargetRepository.subscribe, which delivers each update through one
 * of these callbacks.
 */
interface FuturesTargetRealtimeListener {
    /**
     * 即時取得商品資訊
     */
    fun onLatest(indexCalculationTargetTarget: FuturesCalculationTarget)

    /**
     * 即時取得商品的圖表資訊
     */
    fun onChartLatest(candleStickCharts: List<CandleStickChartFutures>)

    /**
     * 斷線
     */
    fun onLiquidation()
}
