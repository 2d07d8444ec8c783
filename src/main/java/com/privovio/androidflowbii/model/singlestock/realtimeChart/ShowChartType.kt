package com.privovio.androidflowbii.model.singlestock.realtimeChart

/**
 * 即時走勢圖目前的顯示狀態
 */
data class ShowChartType(
    val realTimeChartType: RealTimeChartType = RealTimeChartType.RUN_CHART,
    val isHighLowLineShow: Boolean = false
)
