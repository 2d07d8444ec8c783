package com.privovio.androidflowbii.view.selectionscreen.subfragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockcalCulationAllUseCaseResult
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.model.filter.stocktarget.StockTargetType
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.selectionScreen.SignalSharedFlow
import com.privovio.androidflowbii.model.sort.SortProperty
import com.privovio.androidflowbii.model.sort.SortSharedFlow
import com.privovio.androidflowbii.util.toAmplitude
import com.privovio.androidflowbii.util.toEstimatedQty
import com.privovio.androidflowbii.util.toReferenceRate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StockListViewModel(
    private val sortSharedFlow: SortSharedFlow,
    private val dtnoUseCase: DtnoUseCase,
    private val signalSharedFlow: SignalSharedFlow,
    private val stockCalculationAllUseCase: StockCalculationAllUseCase
) : ViewModel() {

    private val monitorListData = MutableLiveData<List<MonitorTargetViewData>>()
    val monitorList: LiveData<List<MonitorTargetViewData>>
        get() = monitorListData

    private val sortPropertyData = MutableLiveData<SortProperty>()
    val sortProperty: LiveData<SortProperty>
        get() = sortPropertyData

    private var emptyMonitorList: List<MonitorTargetViewData> = emptyList()

    private var cachedMonitorList: List<MonitorTargetViewData> = emptyList()
    private var lastTargetType: StockTargetType? = null

    private var subscriptionJob: Job? = null
    private var pendingJob: Job? = null

    override fun onCleared() {
        super.onCleared()

        // viewModelScope is cancelled on clear as well. Clearing the reference here also drops the
        // finished job.
        subscriptionJob?.cancel()
        subscriptionJob = null
    }

    @ExperimentalCoroutinesApi
    fun refreshSortProperty(sortProperty: SortProperty) {
        viewModelScope.launch {
            sortSharedFlow.refreshSortProperty(sortProperty)
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun subscribeMonitorList(filterObject: Strategy?) {
        // A null strategy leaves any existing subscription running unchanged.
        filterObject?.let { filterStockTargetStrategy ->
            with(filterStockTargetStrategy) {
                // Cancels the previous subscription before starting a new one, so only one stream
                // ever writes to monitorListData.
                subscriptionJob?.cancel()
                subscriptionJob = viewModelScope.launch {
                    // Reuse the last loaded list when the target type has not changed
                    val responseDataFlow: Flow<List<MonitorTargetViewData>> =
                        if (stockTargetType == lastTargetType && cachedMonitorList.isNotEmpty()) {
                            // The cached list is emitted once. Later updates then come only from
                            // the other combined flows.
                            flow {
                                emit(cachedMonitorList)
                            }
                        } else {
                            when (stockTargetType) {
                                StockTargetType.STOCK_DAY_TRADING -> {
                                    dtnoUseCase.getStockDayTradingList()
                                }

                                StockTargetType.BUY_AND_SELL_DAY_TRADING -> {
                                    dtnoUseCase.getBuyAndSellList()
                                }

                                StockTargetType.BUY_FIRST_DAY_TRADING -> {
                                    dtnoUseCase.getBuyFirstList()
                                }

                                StockTargetType.ALL_TARGET_TYPE -> {
                                    dtnoUseCase.getAllTargetList()
                                }
                            }
                        }

                    // combine waits until each of the five flows has emitted at least once before
                    // producing anything. After that, any single flow emitting recomputes the
                    // whole list.
                    val flowSequence = combine(
                        responseDataFlow,
                        stockCalculationAllUseCase.getStockCalculationFlow(),
                        dtnoUseCase.getLastDayVolumeFlow(),
                        sortSharedFlow.sortFlow,
                        signalSharedFlow.flow
                    ) { monitorTargetListData, stockCalculationAllUseCaseResult, lastDayVolumeStockMap, sortProperty, allSignalMap ->
                        cachedMonitorList = monitorTargetListData
                        lastTargetType = stockTargetType

                        // A null or empty signal list means no signal filtering, so every cached
                        // stock goes through.
                        val matchMonitorList = if (signalList.isNullOrEmpty()) {
                            cachedMonitorList
                        } else {
                            // Keep only stocks that meet every selected signal
                            val signalStockKeys = signalList.mapNotNull {
                                allSignalMap[it]
                            }.flatten().groupBy {
                                it.commKey
                            }.filter { entry ->
                                entry.value.all { it.isMeet }
                            }.toList().map { it.first }


                            cachedMonitorList.filter {
                                it.stockKey in signalStockKeys
                            }
                        }

                        when (stockCalculationAllUseCaseResult) {
                            is StockcalCulationAllUseCaseResult.StockcalCulationAllUseCaseData -> {
                                val newMonitorViewDataList = arrayListOf<MonitorTargetViewData>()
                                val monitorViewDataList = matchMonitorList
                                monitorViewDataList.forEach { monitorViewData ->
                                    val lastDayVolume =
                                        lastDayVolumeStockMap[monitorViewData.stockKey]
                                    val stockCalculationAllUseCaseData =
                                        stockCalculationAllUseCaseResult.realTimeViewDataMapStockCalculationAll[monitorViewData.stockKey]

                                    val estimatedQty = stockCalculationAllUseCaseData?.totalVolume.toEstimatedQty(
                                        timeMillis = stockCalculationAllUseCaseData?.timeMillis
                                    )

                                    // Stocks with no real-time calculation data, or whose close is
                                    // null or NaN, are left out of the emitted list entirely
                                    // rather than shown with blank values.
                                    if (stockCalculationAllUseCaseData != null && stockCalculationAllUseCaseData.close?.isNaN() == false) {

                                        val updateData = with(stockCalculationAllUseCaseData) {

                                            val nowPrice = close ?: Double.NaN
                                            val limitUp = limitUp ?: Double.NaN
                                            val limitDown = limitDown ?: Double.NaN
                                            val openPrice = open ?: Double.NaN
                                            val changeRate = priceChangeRate ?: Double.NaN

                                            val amplitude = toAmplitude(high, low, settlementPrice)

                                            // Scales the price times the estimated quantity by
                                            // 1000 per lot, then divides by 100000000 to express
                                            // the amount in units of one hundred million. For
                                            // example, a price of 50.0 and an estimated quantity
                                            // of 2000 gives 50 * 2000 * 1000 / 100000000 = 1.0.
                                            val estimatedAmount = nowPrice * estimatedQty * 1000 / 100000000

                                            val estimatedAvgPrice =
                                                totalTransactionAmount?.let {
                                                    // When totalVolume is null the divisor falls back to
                                                    // 1, so the average is the whole transaction amount
                                                    // divided by 1000. A null totalTransactionAmount
                                                    // yields NaN instead.
                                                    it / (totalVolume ?: 1L) / 1000.0
                                                } ?: Double.NaN

                                            val openChangeRate =
                                                (nowPrice - openPrice) / openPrice

                                            val referenceRate =
                                                estimatedQty.toReferenceRate(
                                                    lastDayVolume = this.lastDayVolume,
                                                )

                                            val turnoverNonNull = turnover ?: Double.NaN
                                            // Converts the turnover fraction to a percentage, for
                                            // example 0.035 becomes 3.5. A missing turnover stays
                                            // NaN.
                                            val turnoverPercent = turnoverNonNull * 100

                                            val avePrice10Days =
                                                lastDayVolume?.last10DaysAveragePrice ?: Double.NaN
                                            val avePrice20Days =
                                                lastDayVolume?.last20DaysAveragePrice ?: Double.NaN
                                            val avePrice30Days =
                                                lastDayVolume?.last30DaysAveragePrice ?: Double.NaN
                                            val avePrice40Days =
                                                lastDayVolume?.last40DaysAveragePrice ?: Double.NaN

                                            monitorViewData.copy(
                                                stockPrice = nowPrice,
                                                open = openPrice,
                                                limitUp = limitUp,
                                                limitDown = limitDown,
                                                priceChangeRate = changeRate,
                                                amplitude = amplitude,
                                                estimatedDealPrice = estimatedAmount,
                                                averagePrice = estimatedAvgPrice,
                                                openPriceRate = openChangeRate,
                                                estimatedQty = estimatedQty,
                                                estimatedReference = referenceRate,
                                                turnover = turnoverPercent,
                                                last10DaysAveragePrice = avePrice10Days,
                                                last20DaysAveragePrice = avePrice20Days,
                                                last30DaysAveragePrice = avePrice30Days,
                                                last40DaysAveragePrice = avePrice40Days
                                            )
                                        }

                                        updateData?.let(newMonitorViewDataList::add)
                                    }
                                }
                                // Applies the strategy's own filter to the enriched rows and then
                                // sorts them with the current sort property. The sort property is
                                // emitted alongside so the UI can show which sort produced this
                                // list.
                                sortProperty.getShowList(filter(newMonitorViewDataList)) to sortProperty
                            }

                            else -> {
                                // Any result other than data, for example a failure, clears the
                                // displayed list but still publishes the sort property.
                                emptyList<MonitorTargetViewData>() to sortProperty
                            }
                        }
                    }.flowOn(Dispatchers.Default)
                        .buffer()
                        .catch { }

                    flowSequence.collect { (list, sortProperty) ->
                        monitorListData.value = list
                        sortPropertyData.value = sortProperty
                    }
                }
            }
        }
    }

    /**
     * Stops the list stream. The cached list and lastTargetType are kept, so resubscribing with
     * the same target type reuses the cached list.
     */
    fun unSubscribeMonitorList() {
        subscriptionJob?.cancel()
        subscriptionJob = null

        pendingJob?.cancel()
        pendingJob = null
    }
}
