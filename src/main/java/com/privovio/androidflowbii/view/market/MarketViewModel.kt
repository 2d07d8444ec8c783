/*
 * Turns real-time market quotes and chart flows into LiveData for a market screen. The init block
 * starts two collectors in viewModelScope. One routes each quote by commKey into the index, OTC or
 * futures LiveData, and after each TWA00 or TXF1 quote it recomputes the futures-minus-index gap.
 * That gap reaches _txfRate through its mediator source and replaces the futures volume. The other
 * collector combines index and futures chart data with the latest ChartCheck. subscribe and
 * unSubscribe issue their subscription calls inside inSubscriptionTurn.
 */
@file:Suppress("DEPRECATION_ERROR") // BroadcastChannel.asFlow, as in StockCalculationAllUseCaseImpl

package com.privovio.androidflowbii.view.market

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.inSubscriptionTurn
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.market.MarketUseCase
import com.privovio.androidflowbii.model.market.MarketUseCaseData

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 大盤
 */
@ExperimentalCoroutinesApi
@FlowPreview
class MarketViewModel(
    private val marketUseCase: MarketUseCase,
    private val dtnoUseCase: DtnoUseCase,
    private val indexCalculationTargetUseCase: IndexCalculationTargetUseCase
) : ViewModel() {

    /**
     * 加權指數
     */
    private val _twaRate = MutableLiveData<MarketUseCaseData.UpperInfo>()
    val twaRate: LiveData<MarketUseCaseData.UpperInfo>
        get() = _twaRate

    /**
     * OTC櫃買
     */
    private val _twcRate = MutableLiveData<MarketUseCaseData.UpperInfo>()
    val twcRate: LiveData<MarketUseCaseData.UpperInfo>
        get() = _twcRate

    /**
     * 台指期
     */
    private val _txfRate = MediatorLiveData<MarketUseCaseData.UpperInfo>()
    /**
     * Written from two places: directly by each TXF1 quote, and by the priceDiff source, which
     * copies the latest value with its volume replaced by the price gap.
     */
    val txfRate: LiveData<MarketUseCaseData.UpperInfo>
        get() = _txfRate

    /**
     * txf與twa價差
     */
    private val priceDiff = MutableLiveData<Long>()

    /**
     * 折線圖
     */
    private val _chartDataSet = MutableLiveData<LineChartViewData>()
    val chartDataSet: LiveData<LineChartViewData>
        get() = _chartDataSet

    /**
     * 目前被勾選的SwitchButton
     */
    private val chartCheckChannelLazy =
        lazy { ConflatedBroadcastChannel<ChartCheck>() }
    /**
     * A conflated channel keeps only the latest ChartCheck, and a new collector first gets that
     * value. It is created without an initial value, so the chart combine emits nothing until
     * updateChartCheck has been called at least once.
     */
    private val chartCheckChannel: ConflatedBroadcastChannel<ChartCheck> by chartCheckChannelLazy

    init {
        collectRates()
        collectChartFlow()

        // A MediatorLiveData source is only active while txfRate has an active observer, so the
        // gap is written into _txfRate only then. Writing _txfRate here does not call
        // updatePriceDiff, so the two cannot loop.
        _txfRate.addSource(priceDiff) { updateTxfPriceDiff(it) }
    }

    /**
     * 搜集大盤資訊
     */
    @ExperimentalCoroutinesApi
    private fun collectRates() {
        viewModelScope.launch {
            // The lookups are read as they stand when each quote comes, so no quote waits for them.
            val dtno = dtnoUseCase.getTwaTransactionPrice().catch { }.stateIn(this, SharingStarted.Eagerly, null)
            val commodity = indexCalculationTargetUseCase.getTwaIndexCommodity("TWA00").catch { }
                .stateIn(this, SharingStarted.Eagerly, null)
            // viewModelScope runs on the main dispatcher, so assigning .value below is allowed.
            marketUseCase.getRealTimeFlow().catch { }.collect { indexRealTime ->
                val dtnoData = dtno.value
                val twaIndexCommodity = commodity.value
                val currentTimeMillis = System.currentTimeMillis()
                // Before the commodity arrives, or if its lookup fails, both open and close times
                // fall back to 0, so the check is false and the after-market amount is used.
                val totalTransactionAmount: Long? =
                    if (currentTimeMillis > (twaIndexCommodity?.openTime
                            ?: 0L) && currentTimeMillis < (twaIndexCommodity?.closeTime
                            ?: 0L)
                    ) {
                        // 盤中
                        dtnoData?.duringMarketTotalTransactionAmount
                    } else {
                        // 盤後
                        dtnoData?.afterMarketTotalTransactionAmount
                    }
                when (indexRealTime.commKey) {
                    "TWA00" -> {
                        // 發行量加權指數
                        val volumeTem = indexRealTime.volume - (totalTransactionAmount
                            ?: indexRealTime.volume)
                        val volumeColor = volumeTem.getPriceChangeColor()
                        _twaRate.value = indexRealTime.copy(volumeColor = volumeColor)
                        // Runs after _twaRate is set, so the gap uses this quote's price.
                        updatePriceDiff()
                    }
                    "TWC00" -> {
                        // OTC櫃買
                        _twcRate.value = indexRealTime
                    }
                    "TXF1" -> {
                        // 台指期
                        _txfRate.value = indexRealTime
                        // Must follow the assignment above, which at this point still holds the
                        // raw volume until priceDiff overwrites it.
                        updatePriceDiff()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 搜集折線圖資料
     */
    private fun collectChartFlow() {
        viewModelScope.launch {
            // twa, twc
            val indexChartFlow = marketUseCase.getIndexChartFlow()
            val txfChartFlow = marketUseCase.getFuturesChartFlow()

            // Emits only after all three flows have produced a value, then again whenever any one
            // of them changes. flowOn moves this mapping off the main thread, while collect still
            // assigns on the main thread.
            combine(indexChartFlow, txfChartFlow, chartCheckChannel.asFlow()) { twaTwc, txf, chartCheck ->
                val twaEntries =
                    twaTwc["TWA00"]?.map { Entry(it.index.toFloat() + 15f, it.changeRate.toFloat()) }
                        ?: emptyList()
                val twcEntries =
                    twaTwc["TWC00"]?.map { Entry(it.index.toFloat() + 15f, it.changeRate.toFloat()) }
                        ?: emptyList()
                val txfEntries =
                    txf.map {
                        Entry(
                            it.index.toFloat(),
                            it.changeRate.toFloat(),
                            it.dealTimeInMillis
                        )
                    }

                val twaDataSet = LineDataSet(twaEntries, "TWA00")
                val twcDataSet = LineDataSet(twcEntries, "TWC00")
                val txfDataSet = LineDataSet(txfEntries, "TXF1")
                // Gives the high-low range of the period, for example max high 17100 minus min low
                // 16900 gives 200. It is NaN when the key is missing or the list is empty.
                val twaDifference =
                    (twaTwc["TWA00"]?.maxByOrNull { it.high }?.high ?: Double.NaN) - (twaTwc["TWA00"]?.minByOrNull { it.low }?.low
                        ?: Double.NaN)
                val txfDifference = (txf.maxByOrNull { it.high }?.high
                    ?: Double.NaN) - (txf.minByOrNull { it.low }?.low ?: Double.NaN)

                // Series whose switch is off are passed as null, while both ranges are always
                // passed.
                LineChartViewData(if (chartCheck.isTwaCheck) twaDataSet else null,
                    if (chartCheck.isTwcCheck) twcDataSet else null,
                    if (chartCheck.isTxfCheck) txfDataSet else null,
                    twaDifference, txfDifference)
            }.flowOn(Dispatchers.Default)
                .catch {
                }
                .collect {
                    _chartDataSet.value = it
                }
        }
    }

    companion object {

        /**
         * 將價差寫入台指期資料
         */
        private fun MarketViewModel.updateTxfPriceDiff(priceDiff: Long) {
            // No gap is written before the first TXF1 quote has arrived.
            if (_txfRate.value != null) {
                val data = _txfRate.value
                val newData = data?.copy(volume = priceDiff)
                _txfRate.value = newData
            }
        }
    }

    /**
     * 訂閱即時資訊
     */
    fun subscribe() {
        viewModelScope.launch {
            // The futures subscription is requested before the index subscription.
            inSubscriptionTurn {
                marketUseCase.subscribeFuturesRealtimeData()
                marketUseCase.subscribeIndexRealtimeData()
            }
        }
    }

    /**
     * 取消訂閱大盤資訊
     */
    fun unSubscribe() {
        viewModelScope.launch {
            inSubscriptionTurn { marketUseCase.unSubscribe() }
        }
    }

    /**
     * 更新ChartCHeck
     */
    fun updateChartCheck(chartCheck: ChartCheck) {
        viewModelScope.launch {
            // Sending to a conflated channel replaces the held value and does not wait for the
            // chart to consume it.
            chartCheckChannel.send(chartCheck)
        }
    }

    /**
     * 更新txf與twa差距
     */
    private fun updatePriceDiff() {
        val twaPrice = _twaRate.value?.price
        val txfPrice = _txfRate.value?.price
        // The gap is 0 while either price is unknown. Otherwise it is truncated by toLong, so
        // 17050 minus 17000.5 gives 49.
        val difference = if (twaPrice == null || txfPrice == null) 0L else (txfPrice - twaPrice).toLong()
        priceDiff.value = difference
    }
}
