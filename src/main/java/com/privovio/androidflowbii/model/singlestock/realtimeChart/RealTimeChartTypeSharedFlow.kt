/*
 * Holds the current chart type and high/low line toggle as one ShowChartType value and broadcasts
 * each change through a replaying shared flow. Both refresh methods copy the stored value with one
 * field changed, then emit it; collectors of flow first receive the latest emitted value and skip
 * consecutive equal ones.
 */
package com.privovio.androidflowbii.model.singlestock.realtimeChart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

// 即時走勢圖類型分享數據流
class RealTimeChartTypeSharedFlow {
    private var showChartType = ShowChartType()

    private val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * replay = 1 lets a collector that subscribes later still receive the most recent state,
     * including the initial default emitted from init.
     */
    private val mutableFlowLazy: Lazy<MutableSharedFlow<ShowChartType>> = lazy {
        MutableSharedFlow(replay = 1)
    }

    private fun getMutableFlow(): MutableSharedFlow<ShowChartType> = mutableFlowLazy.value

    init {
        coroutineScope.launch {
            // 初始資料
            getMutableFlow().emit(showChartType)
        }
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    val flow: Flow<ShowChartType>
        get() = getMutableFlow().distinctUntilChanged()

    @ExperimentalCoroutinesApi
    suspend fun refreshChartType(chartType: RealTimeChartType) {
        showChartType = showChartType.copy(realTimeChartType = chartType)
        getMutableFlow().emit(showChartType)
    }

    @ExperimentalCoroutinesApi
    suspend fun refreshHighLowLineShow(isHighLowQtyLineShow: Boolean) {
        showChartType = showChartType.copy(isHighLowLineShow = isHighLowQtyLineShow)
        getMutableFlow().emit(showChartType)
    }

}
