/*
 * Builds a price ladder for one stock's order book and a summary of its live quote, and publishes
 * both through LiveData. subscribeFiveEntrust starts the stock's subscriptions inside
 * inSubscriptionTurn, then combines the resulting flow with the last-day volume flow. Each
 * combined emission becomes a ladder and a top-info snapshot, computed off the main thread and
 * written to the two LiveData fields. Only one subscription job is kept at a time.
 * unsubscribeFiveEntrust stops the entrust feed before it cancels the job it captured.
 */
package com.privovio.androidflowbii.view.fiveentrust

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.extension.inSubscriptionTurn
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.fiveentrust.FiveEntrustRange
import com.privovio.androidflowbii.model.fiveentrust.FiveEntrustTogether
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust
import com.privovio.androidflowbii.model.singlestock.realtimeChart.SingleStockTopInfo
import com.privovio.androidflowbii.util.toAmplitude
import com.privovio.androidflowbii.util.toEstimatedQty
import com.privovio.androidflowbii.util.toReferenceRate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class FiveEntrustViewModel(
    private val fiveDetailUseCase: FiveDetailUseCase,
    private val dtnoUseCase: DtnoUseCase,
    private val stockCalculationTargetUseCase: StockCalculationTargetUseCase,
) : ViewModel() {
    /**
     * Holds the current subscription job so a new subscribe can cancel the old one and unsubscribe
     * can tell whether it has since been replaced.
     */
    private var subscriptionJob: Job? = null
    /**
     * Kept mutable for this class and its module, while the UI observes only the read-only
     * fiveEntrust view.
     */
    internal val fiveEntrustData = MutableLiveData<FiveEntrustTogether>()
    val fiveEntrust: LiveData<FiveEntrustTogether>
        get() = fiveEntrustData

    internal val realTimeInfoData = MutableLiveData<SingleStockTopInfo>()
    val realTimeData: LiveData<SingleStockTopInfo>
        get() = realTimeInfoData

    /**
     * Any earlier subscription is cancelled first, so at most one collector writes to the LiveData
     * fields.
     */
    fun subscribeFiveEntrust(stockKey: String) {
        subscriptionJob?.cancel()
        subscriptionJob = viewModelScope.launch {

            val fiveEntrust = inSubscriptionTurn {
                stockCalculationTargetUseCase.subscribe(stockKey)
                fiveDetailUseCase.subscribeEntrust(stockKey)
            }
            val lastDayVolumeFlow = dtnoUseCase.getLastDayVolumeFlow()

            // Runs again whenever either flow emits, using the latest value of each.
            fiveEntrust.combine(lastDayVolumeFlow) { fiveDetailEntrust, lastDayVolume ->
                if (fiveDetailEntrust == null ||
                    fiveDetailEntrust.upperInfo == null ||
                    fiveDetailEntrust.upperInfo.close.isNaN() ||
                    fiveDetailEntrust.upperInfo.limitDown.isNaN()) {
                    // Missing data, or a NaN close or limit-down, publishes empty defaults so the
                    // screen clears instead of showing stale rows.
                    Pair(FiveEntrustTogether(), SingleStockTopInfo())
                } else {
                    fiveDetailEntrust.upperInfo.let { upperInfo ->
                        val rangeList = mutableMapOf<Double, SingleEntrust>()

                        // One empty entry per price tick from limit down up to limit up
                        var currentRange = (upperInfo.limitDown * 100).roundToInt()
                        // Prices are walked in whole hundredths as Ints to avoid drift from adding
                        // doubles. For example, with a limit-down of 9.0 the walk starts at 900,
                        // and if getRange returns a unit price of 0.05 the next tick is 905, which
                        // is 9.05.
                        while (currentRange <= upperInfo.limitUp * 100) {
                            val price = currentRange.toDouble() / 100
                            rangeList[price] = SingleEntrust(
                                upperInfo.limitUp,
                                upperInfo.limitDown,
                                upperInfo.settlementPrice,
                                price
                            )
                            currentRange += (FiveEntrustRange.getRange(price).unitPrice * 100).toInt()
                        }

                        // A real buy row replaces the blank tick only when its price matches a
                        // ladder key exactly. Rows between ticks are dropped.
                        fiveDetailEntrust.buyList.forEach { entrust ->
                            if (rangeList.keys.contains(entrust.price)) {
                                rangeList[entrust.price] = entrust
                            }
                            // A zero price with nonzero volume is stored under Double.MAX_VALUE,
                            // so it sorts to the very top. Only the last such buy row is kept.
                            if (entrust.price == 0.0 && entrust.volume != 0L) {
                                rangeList[Double.MAX_VALUE] = entrust.copy(price = Double.MAX_VALUE)
                            }                        }
                        fiveDetailEntrust.sellList.forEach { entrust ->
                            if (rangeList.keys.contains(entrust.price)) {
                                rangeList[entrust.price] = entrust
                            }
                            // Zero-price sell rows go under Double.MIN_VALUE, the smallest
                            // positive double, which puts them below every positive tick after the
                            // descending sort.
                            if (entrust.price == 0.0 && entrust.volume != 0L) {
                                rangeList[Double.MIN_VALUE] = entrust.copy(price = Double.MIN_VALUE)
                            }
                        }
                        // The close is marked as the center row. If the close falls between ticks,
                        // a new center row is inserted at that price.
                        rangeList[upperInfo.close] =
                                rangeList[upperInfo.close]?.copy(isCenter = true) ?:
                                SingleEntrust(
                                    upperInfo.limitUp,
                                    upperInfo.limitDown,
                                    upperInfo.settlementPrice,
                                    upperInfo.close,
                                    isCenter = true
                                )


                        // Sorting by price descending puts the highest prices first, with any
                        // zero-price buy row at the top and any zero-price sell row at the bottom.
                        val entrustList = rangeList
                            .values
                            .sortedByDescending { singleEntrust ->
                                singleEntrust.price
                            }

                        // Each side's total is summed over the raw lists, so it also counts rows
                        // that were dropped from the ladder.
                        val buyVolume = fiveDetailEntrust.buyList.sumOf { it.volume.toInt() }
                        val sellVolume = fiveDetailEntrust.sellList.sumOf { it.volume.toInt() }

                        val fiveEntrustData = FiveEntrustTogether(
                            entrustList,
                            buyVolume.toLong(),
                            sellVolume.toLong()
                        )

                        // The estimate is computed once because it feeds both the estimated
                        // quantity and the reference rate.
                        val estimatedQty =
                            toEstimatedQty(upperInfo.totalVolume, upperInfo.timeMillis)
                        val stockTopInfo =
                            SingleStockTopInfo(
                                upperInfo.stockKey,
                                upperInfo.stockName,
                                upperInfo.close,
                                upperInfo.limitUp,
                                upperInfo.limitDown,
                                upperInfo.priceChange,
                                upperInfo.priceChangeRate,
                                toAmplitude(upperInfo.high, upperInfo.low, upperInfo.settlementPrice),
                                estimatedQty,
                                toReferenceRate(estimatedQty, upperInfo.lastDayVolume),
                                upperInfo.dealVolume,
                                upperInfo.totalVolume)

                        Pair(fiveEntrustData, stockTopInfo)
                    }
                }
            }.flowOn(Dispatchers.Default)
                .catch {}
                .collect { (entrust, stockTopInfo) ->
                    fiveEntrustData.value = entrust
                    // Collection happens in viewModelScope on the main dispatcher, while flowOn
                    // moves only the combine work to Default. catch ends the flow on any upstream
                    // error, and both fields then keep their last values.
                    realTimeInfoData.value = stockTopInfo
                }
        }
    }

    fun unsubscribeFiveEntrust() {
        // The job is captured before launching, so a subscribe that runs in the meantime keeps its
        // own new job.
        val job = subscriptionJob
        viewModelScope.launch {
            inSubscriptionTurn { fiveDetailUseCase.unsubscribeEntrust() }
            job?.cancel()
            // The field is cleared only if no newer subscription has replaced the captured job.
            if (subscriptionJob === job) subscriptionJob = null
        }
    }

}
