/*
 * Holds the selection screen's index change rates as LiveData and starts or stops the realtime
 * subscriptions that feed them. On construction it collects the shared market realtime flow and
 * routes the TWA00 and TWC00 price change rates into two MutableLiveData. A MediatorLiveData
 * combines those two rates into their difference. subscribeRealtime and unSubscribeRealtime launch
 * in viewModelScope and run their use case calls inside inSubscriptionTurn. Signals reported by
 * the single-stock listener are forwarded to the shared signal flow.
 */
package com.privovio.androidflowbii.view.selectionscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.extension.inSubscriptionTurn
import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepositoryImpl
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.market.MarketUseCaseData
import com.privovio.androidflowbii.model.selectionScreen.SignalSharedFlow
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCase
import com.privovio.domain_additionalinformation.data.Signal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

@ExperimentalCoroutinesApi
@FlowPreview
class SelectionScreenViewModel(
    private val stockCalculationAllUseCase: StockCalculationAllUseCase,
    private val marketUpperInfoSharedFlow: MarketUpperInfoSharedFlow,
    private val singleStockUseCase: SingleStockUseCase,
    private val indexCalculationTargetUseCase: IndexCalculationTargetUseCase,
    private val signalSharedFlow: SignalSharedFlow
) : ViewModel() {
    /**
     * Emits twc minus twa only once both rates have a non-NaN value, and receives source updates
     * only while it has an active observer.
     */
    private val twcMinusTwa = MediatorLiveData<Double>()
    private val twaRate = MutableLiveData<Double>()
    private val twcRate = MutableLiveData<Double>()
    /**
     * NaN means no value yet: if twc 1.2 arrives first nothing is emitted, and a later twa 0.5
     * emits 0.7.
     */
    private var lastTwaRate = Double.NaN
    private var lastTwcRate = Double.NaN

    init {
        twcMinusTwa.addSource(twcRate, ::onTwcRateChanged)
        twcMinusTwa.addSource(twaRate, ::onTwaRateChanged)
        // Collection starts here, so it runs for the ViewModel's whole lifetime regardless of
        // subscribeRealtime calls.
        updateTwaMarqueeData()
    }

    private fun onTwcRateChanged(new: Double) {
        lastTwcRate = new
        if (lastTwcRate.isNaN().not() && lastTwaRate.isNaN().not()) {
            twcMinusTwa.value = lastTwcRate - lastTwaRate
        }
    }

    private fun onTwaRateChanged(new: Double) {
        lastTwaRate = new
        if (lastTwcRate.isNaN().not() && lastTwaRate.isNaN().not()) {
            twcMinusTwa.value = lastTwcRate - lastTwaRate
        }
    }

    /**
     * 更新信號通知到所有需要信號的頁面
     */
    private fun updateSignals(signals: Map<String, List<Signal>>) {
        // Runs off the main thread; the listener callback only hands the map over and does not
        // wait for it to be delivered.
        viewModelScope.launch(Dispatchers.Default) {
            signalSharedFlow.changeSignal(signals)
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun updateTwaMarqueeData() {
        // viewModelScope runs on the main dispatcher, so setting .value directly on the LiveData
        // below is allowed.
        viewModelScope.launch {
            marketUpperInfoSharedFlow.realTimeFlow
                .map {
                    when (it.commKey) {
                        "TWA00" -> {
                            twaRate.value = it.priceChangeRate
                        }
                        "TWC00" -> {
                            twcRate.value = it.priceChangeRate
                        }
                        else -> {
                        }
                    }
                }
                .catch { }
                .collect()
        }
    }

    fun getTwaRate(): LiveData<Double> = twaRate

    fun getTwcMinusTwa(): LiveData<Double> = twcMinusTwa

    fun getTwcRate(): LiveData<Double> = twcRate

    fun subscribeRealtime() {
        viewModelScope.launch {
            inSubscriptionTurn {
                stockCalculationAllUseCase.subscribe()
                // These are the same two index codes that updateTwaMarqueeData filters for.
                indexCalculationTargetUseCase.subscribe(listOf("TWA00", "TWC00"))
                singleStockUseCase.subscribe(object :
                    SignalRepositoryImpl.TestCaseSignalListener {
                    override fun onLatest(signalsMap: Map<String, List<Signal>>) {
                        updateSignals(signalsMap)
                    }
                })
            }
        }
    }

    /**
     * Undoes each subscription made in subscribeRealtime; the marquee collection started in init
     * keeps running.
     */
    fun unSubscribeRealtime() {
        viewModelScope.launch {
            inSubscriptionTurn {
                stockCalculationAllUseCase.unSubscribe()
                indexCalculationTargetUseCase.unSubscribe()
                singleStockUseCase.unsubscribe()
            }
        }
    }
}
