/*
 * Callback contract for index subscriptions, delivering calculation results and chart data.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget

interface IndexTargetRealtimeListener {
    /**
     * 即時接收指數計算的資訊
     */
    fun onLatest(indexCalculationTarget: IndexCalculationTarget)

    /**
     * 即時取得商品的圖表資訊
     */
    fun onChartLatest(
        candleStickChartMap: Map<String, List<CandleStickChartIndex>>
    )

    /**
     * 斷線
     */
    fun onLiquidation()
}
