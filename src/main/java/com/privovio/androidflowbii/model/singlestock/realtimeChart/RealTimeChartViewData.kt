package com.privovio.androidflowbii.model.singlestock.realtimeChart

import com.privovio.androidflowbii.model.singlestock.ChartRange

/**
 * 即時走勢圖畫面資訊
 */
data class RealTimeChartViewData(
    val candleStickCharts: OneMinuteChartViewData = OneMinuteChartViewData(),
    val chartRange: ChartRange = ChartRange(),
    val chartType: ShowChartType? = null,
    var isHighLowQtyLineShow: Boolean = false
)
