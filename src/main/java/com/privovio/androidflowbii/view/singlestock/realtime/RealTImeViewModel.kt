/*
 * Drives the real-time chart for one stock. changeStock launches a single coroutine that requests
 * minute candles for the given key. It then merges five flows (candles, commodity quote, limit
 * toggle, chart type and highlighted x) into a pair of highlight info and chart view data, which
 * it publishes through two LiveData values. The other public methods only write to those shared
 * flows or preferences, so their effect reaches the screen through the same merge. Calling
 * changeStock again cancels the previous job first, so at most one stock is collected at a time.
 */
package com.privovio.androidflowbii.view.singlestock.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.fiveentrust.FiveEntrustRange
import com.privovio.androidflowbii.model.singlestock.ChartRange
import com.privovio.androidflowbii.model.singlestock.HighLightEntryXSharedFlow
import com.privovio.androidflowbii.model.singlestock.ShowChartLimitUpAndLowSharedFlow
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartType
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartTypeSharedFlow
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartViewData
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeHighLightInfo
import com.privovio.androidflowbii.module.sharepreference.ChartSharedPreference
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

@ExperimentalCoroutinesApi
@FlowPreview
class RealTImeViewModel(
    private val chartTypeFlow: RealTimeChartTypeSharedFlow,
    private val highLightXFlow: HighLightEntryXSharedFlow,
    private val calculationTargetUseCase: StockCalculationTargetUseCase,
    private val showLimitUpAndLowFlow: ShowChartLimitUpAndLowSharedFlow,
    private val chartSharedPreference: ChartSharedPreference
) : ViewModel() {
    /**
     * Holds the collection started by changeStock, or null when none is running.
     */
    private var stockJob: Job? = null
    private val chartViewData = MutableLiveData<RealTimeChartViewData>()
    private val highLightInfo = MutableLiveData<RealTimeHighLightInfo>()
    val chartData: LiveData<RealTimeChartViewData>
        get() = chartViewData

    /**
     * Cancelling before relaunching stops a stale collector from overwriting LiveData with the
     * previous stock's data.
     */
    private fun cancelStockJob() {
        stockJob?.cancel()
        stockJob = null
    }

    fun changeStock(
        stockKey: String
    ) {
        cancelStockJob()
        stockJob = viewModelScope.launch {
            // The fetch is issued inside the job before the merged flows are collected.
            calculationTargetUseCase.fetchMinutesCandleStickChart(stockKey, SingleStockSubPageType.REAL_TIME.timeTick)
            // combine emits only once every one of the five flows has produced a value, then again
            // whenever any of them emits.
            combine(
                calculationTargetUseCase.getMinuteCandleStickFlow(),
                calculationTargetUseCase.getStockCommodityFlow(),
                showLimitUpAndLowFlow.getFlow(),
                chartTypeFlow.flow,
                highLightXFlow.getFlow()
            ) { data, commodity, range, type, x ->
                //只處理目前股票的即時資料，其餘回傳空資料
                if (data.kLineEntries.firstOrNull()?.timeTick == SingleStockSubPageType.REAL_TIME.timeTick && commodity.commKey == stockKey) {
                    // When the limit toggle is on, the y-axis is pinned to the limit-up and
                    // limit-down prices.
                    val chartRange: ChartRange = if (range) {
                        ChartRange(
                            high = commodity.limitUp.toFloat(),
                            low = commodity.limitDown.toFloat(),
                            settlementPrice = commodity.settlementPrice.toFloat(),
                            isShowLimit = range
                        )
                    } else {
                        // The NaN fallbacks only matter for an empty list, which the tick check
                        // above already excludes.
                        val max = data.kLineEntries.maxByOrNull { it.high }?.high ?: Float.NaN
                        val min = data.kLineEntries.minByOrNull { it.low }?.low ?: Float.NaN
                        // Pads the highest price by one price unit, capped at limit up. For
                        // example, max 101.5 with a unit of 0.5 gives 102.0; if limit up is 101.8,
                        // the upper bound becomes 101.8.
                        val upperRange: Float = run {
                            val originUpper =
                                max + FiveEntrustRange.getRange(min.toDouble()).unitPrice.toFloat()
                            if (originUpper > commodity.limitUp)
                                commodity.limitUp.toFloat()
                            else
                                originUpper
                        }
                        // Mirrors the upper bound: the low is reduced by one unit but never goes
                        // below limit down.
                        val lowerRange: Float = run {
                            val originLower =
                                min - FiveEntrustRange.getRange(min.toDouble()).unitPrice.toFloat()
                            if (originLower < commodity.limitDown)
                                commodity.limitDown.toFloat()
                            else
                                originLower
                        }
                        ChartRange(
                            high = upperRange,
                            low = lowerRange,
                            settlementPrice = commodity.settlementPrice.toFloat(),
                            isShowLimit = range
                        )
                    }
                    // Uses exact float equality on x. If nothing matches, it falls back to the
                    // latest minute, so the info panel shows current values.
                    val closeData = data.kLineEntries.firstOrNull { it.x == x } ?: data.kLineEntries.last()
                    // Each series is matched to x on its own, with the same fallback to its last
                    // entry.
                    val highLightInfo = RealTimeHighLightInfo(
                        open = closeData.open,
                        high = closeData.high,
                        low = closeData.low,
                        close = closeData.close,
                        settlementPrice = commodity.settlementPrice.toFloat(),
                        volume = data.volumeEntries.firstOrNull { it.x == x }?.y ?: data.volumeEntries.last().y,
                        average = data.averageEntries.firstOrNull { it.x == x }?.y ?: data.averageEntries.last().y,
                        largeVolumeHigh = data.largeVolumeHighEntries.firstOrNull { it.x == x }?.y
                            ?: data.largeVolumeHighEntries.last().y,
                        largeVolumeLow = data.largeVolumeLowEntries.firstOrNull { it.x == x }?.y
                            ?: data.largeVolumeLowEntries.last().y,
                    )
                    Pair(
                        highLightInfo,
                        RealTimeChartViewData(
                            candleStickCharts = data,
                            chartRange = chartRange,
                            chartType = type,
                            isHighLowQtyLineShow = type.isHighLowLineShow
                        )
                    )
                } else {
                    // Data for another stock or another tick size maps to empty defaults, which
                    // blank the chart until matching data arrives.
                    Pair(
                        RealTimeHighLightInfo(),
                        RealTimeChartViewData()
                    )
                }
            }
                .flowOn(Dispatchers.Default)
                .catch {}
                .collect {
                    // flowOn moves only the upstream work to Default, so collection stays on
                    // viewModelScope's main dispatcher and direct value assignment is allowed.
                    highLightInfo.value = it.first
                    chartViewData.value = it.second
                }
        }
    }

    /**
     * 切換高低量線是否顯示
     */
    fun changeHighLowQtyLineState(
        highLowLineShow: Boolean
    ) {
        // The visibility is routed through the chart type flow, which the merge reads as
        // type.isHighLowLineShow.
        viewModelScope.launch {
            chartTypeFlow.refreshHighLowLineShow(highLowLineShow)
        }
    }

    fun changeChartRange() {
        viewModelScope.launch {
            // Changes the flag that the merge receives as range, switching between limit-price
            // bounds and padded data bounds.
            showLimitUpAndLowFlow.changeShowLimitUpAndLow()
        }
    }

    fun changeHighLightX(x: Float) {
        viewModelScope.launch {
            // The new x becomes the lookup key for the highlight values in the merge.
            highLightXFlow.refreshEntryX(x)
        }
    }

    /**
     * 顯示線圖的類型的變化，並存入偏好設定
     */
    fun changeHighLowQtyLineState(
        realTimeChartType: RealTimeChartType
    ) {
        // This overload takes a chart type rather than a Boolean. It saves the type to preferences
        // before publishing it to the flow.
        viewModelScope.launch {
            chartSharedPreference.realTimeCharType = realTimeChartType
            chartTypeFlow.refreshChartType(realTimeChartType)
        }
    }

    /**
     * Read-only view of the values for the highlighted or latest minute.
     */
    val realTimeHighLightInfo: LiveData<RealTimeHighLightInfo>
        get() = highLightInfo
}
