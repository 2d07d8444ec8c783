/*
 * Builds the custom list of monitored stocks and exposes it, the row style and the sort state as
 * LiveData. subscribeMonitorList merges the calculation use case's flow with the shared sort flow,
 * turns each data result into MonitorTargetViewData rows for the requested keys, orders them
 * through the sort property and publishes only lists that differ. Realtime delivery is started and
 * stopped on its own with subscribeRealtime and unSubscribeRealtime, while subscribeMonitorList
 * and unSubscribeMonitorList own the single collecting job. estimateVolume and calculateChangeRate
 * derive the estimated-volume and amplitude values for each row.
 */
package com.privovio.androidflowbii.view.customgroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.androidflowbii.extension.toMinutesOfDay
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockcalCulationAllUseCaseResult
import com.privovio.androidflowbii.model.customgroup.RecyclerViewStyle
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.sort.SortProperty
import com.privovio.androidflowbii.model.sort.SortSharedFlow
import com.privovio.androidflowbii.util.FlowBiiConstant

import java.math.BigDecimal
import java.math.RoundingMode


import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * 自訂清單內容
 */
@ExperimentalCoroutinesApi
@FlowPreview
class CustomGroupViewModel(
    private val stockCalculationAllUseCase: StockCalculationAllUseCase,
    internal val sortSharedFlow: SortSharedFlow
) : ViewModel() {

    /**
     * 監控清單報價的訂閱工作
     */
    private var subscriptionJob: Job? = null

    /**
     * 自訂清單內容
     */
    internal val stockViewListLiveData = MutableLiveData<List<MonitorTargetViewData>>()

    /**
     * 用來決定自訂清單是要切換成哪幾列顯示
     */
    private val listShowStyleLiveData = MutableLiveData<RecyclerViewStyle>()
    val listShowStyle: LiveData<RecyclerViewStyle> = listShowStyleLiveData

    /**
     * 自訂清單排序狀態
     */
    internal val sortPropertyLiveData = MutableLiveData<SortProperty>()
    val sortProperty: LiveData<SortProperty> = sortPropertyLiveData

    val stockViewList: LiveData<List<MonitorTargetViewData>> = stockViewListLiveData

    /**
     * 進行報價推送資訊
     */
    fun subscribeRealtime() {
        // Runs in viewModelScope, so this coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            stockCalculationAllUseCase.subscribe()
        }
    }

    /**
     * 開始接收指定股票報價資訊
     * 重新進入頁面呼叫沒關係，加上有分辨是否有重複通知
     */
    fun subscribeMonitorList(stockKeyList: List<String>) {
        // Cancelling the earlier job keeps a single collector; calling again with a new key list
        // replaces the old list instead of adding a second writer to the LiveData.
        subscriptionJob?.cancel()
        // If either flow throws, the catch below swallows the error and this job completes, so
        // updates stop until subscribeMonitorList is called again.
        subscriptionJob = viewModelScope.launch {
            // combine emits only after both flows have produced a value, then on every emission of
            // either one using the latest of each, so a sort change alone re-runs the mapping on
            // the last calculation result; the transform runs in viewModelScope's main context,
            // which lets it set LiveData.value directly.
            stockCalculationAllUseCase.getStockCalculationFlow()
                .combine(sortSharedFlow.sortFlow) { stockCalculationResult, sortProperty ->
                    // 更新排序的狀態
                    sortPropertyLiveData.value = sortProperty
                    // Liquidation results and any other result type leave the published list
                    // untouched.
                    when (stockCalculationResult) {
                        is StockcalCulationAllUseCaseResult.Liquidation -> {
                            // 清算資訊，不處理直接跳過
                        }
                        is StockcalCulationAllUseCaseResult.StockcalCulationAllUseCaseData -> {
                            val monitorList = mutableListOf<MonitorTargetViewData>()
                            // Rows follow stockKeyList order before sorting; keys missing from the
                            // map or without a usable close are dropped, so the result can be
                            // shorter than the key list or empty.
                            for (stockKey in stockKeyList) {
                                val calculationViewData =
                                    stockCalculationResult.realTimeViewDataMapStockCalculationAll[stockKey]
                                        ?: continue
                                val close = calculationViewData.close
                                if (close == null || close.isNaN()) {
                                    // 無報價資料
                                    continue
                                }
                                // A missing name becomes an empty string and missing numeric
                                // fields become NaN.
                                val monitorTarget = MonitorTargetViewData(
                                    stockKey = stockKey,
                                    stockName = calculationViewData.stockName.orEmpty(),
                                    stockPrice = calculationViewData.close ?: Double.NaN,
                                    limitUp = calculationViewData.limitUp
                                        ?: Double.NaN,
                                    limitDown = calculationViewData.limitDown
                                        ?: Double.NaN,
                                    priceChangeRate = calculationViewData.priceChangeRate
                                        ?: Double.NaN,
                                    amplitude = calculateChangeRate(
                                        calculationViewData.high,
                                        calculationViewData.low,
                                        calculationViewData.settlementPrice
                                    ),
                                    estimatedReference = estimateVolume(
                                        calculationViewData.totalVolume,
                                        calculationViewData.lastDayVolume,
                                        calculationViewData.timeMillis
                                    )
                                )
                                monitorList.add(monitorTarget)
                            }

                            // getShowList receives the unsorted rows, and its returned list is the
                            // one compared and published.
                            sortProperty.getShowList(
                                list = monitorList
                            ).apply {
                                // Kotlin list != compares element by element, so a push that
                                // yields the same rows in the same order does not notify observers
                                // again.
                                if (this != stockViewListLiveData.value) {
                                    // 只有真正有不同的時候才進行更新
                                    stockViewListLiveData.value = this
                                }
                            }
                        }
                        else -> {
                            // no op
                        }
                    }
                }
                .catch {
                    // 忽略錯誤
                }
                .collect()
        }
    }

    /**
     * 取消報價推送
     */
    fun unSubscribeRealtime() {
        // Independent of the monitor-list job, which keeps running until unSubscribeMonitorList
        // cancels it.
        stockCalculationAllUseCase.unSubscribe()
    }

    /**
     * 停止接收監控清單報價
     */
    fun unSubscribeMonitorList() {
        // Clearing the reference makes a repeated call a no-op and lets subscribeMonitorList start
        // fresh.
        subscriptionJob?.cancel()
        subscriptionJob = null
    }

    /**
     * 更新列表的顯示狀態
     */
    @ExperimentalCoroutinesApi
    fun updateListViewStyle(style: RecyclerViewStyle) {
        viewModelScope.launch {
            listShowStyleLiveData.value = style
        }
    }

    /**
     * 更新排序狀態。
     * 未指定時重新整理目前的排序
     */
    @ExperimentalCoroutinesApi
    fun refreshSortProperty(sortProperty: SortProperty? = null) {
        viewModelScope.launch {
            // With no argument the shared flow re-sends its current sort; otherwise the given
            // property replaces it, and either way the combine in subscribeMonitorList re-sorts
            // the list.
            if (sortProperty == null) {
                sortSharedFlow.refreshSortProperty()
            } else {
                sortSharedFlow.refreshSortProperty(sortProperty)
            }
        }
    }

    /**
     * 依目前時間的預估比例計算預估量 (成交量 * 比例 / 昨日成交量)，取到小數第二位
     */
    internal fun estimateVolume(
        totalVolume: Long?,
        lastDayVolume: Long?,
        lastUpdateTime: Long?
    ): Double {
        // Returns NaN when any input is missing, and a zero previous-day volume is rejected here
        // so the division below never divides by zero.
        if (totalVolume == null || lastDayVolume == null || lastDayVolume == 0L || lastUpdateTime == null) {
            return Double.NaN
        }
        // Minutes of day minus 545 picks a slot every 5 minutes; for example 9:30 is 570 minutes,
        // so (570 - 545) / 5 = 5. Times outside the list's range use its first or last ratio.
        val index = ((lastUpdateTime.toMinutesOfDay() - 545) / 5)
            .coerceIn(0, FlowBiiConstant.ESTIMATED_RATIO_LIST.lastIndex)
        val allOpenRatio = FlowBiiConstant.ESTIMATED_RATIO_LIST[index]
        val volumeRatio = totalVolume * allOpenRatio / lastDayVolume
        // Rounds half up to two decimals, for example 1.23456 becomes 1.23 and 0.126 becomes 0.13.
        return BigDecimal(volumeRatio).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * 計算目前有幾個 %
     */
    internal fun calculateChangeRate(
        numberator: Double?,
        denominator: Double?,
        reference: Double?
    ): Double {
        // Any null input yields NaN, which the rows carry as a missing value.
        if (numberator == null || denominator == null || reference == null) {
            // 任一為空都無法計算
            return Double.NaN
        }
        // Example: high 105, low 95 and settlement 100 give (105 - 95) / 100 * 100 = 10.0; a zero
        // reference yields an infinite or NaN result under floating-point division.
        return (numberator - denominator) / reference * 100f
    }
}
