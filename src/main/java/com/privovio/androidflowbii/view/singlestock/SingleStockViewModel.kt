/*
 * Drives a single-stock screen through three LiveData streams: real-time top figures for one stock
 * key, the stock's category list, and the key of a stock to switch to. Only one real-time
 * subscription runs at a time, held in job, and subscribeRealtimeInfo replaces any earlier one.
 * Each emission of the shared calculation flow, a map keyed by stock key, becomes a
 * SingleStockTopInfo. Category data is requested first and then read from a signal flow.
 */
package com.privovio.androidflowbii.view.singlestock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.extension.inSubscriptionTurn
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.singlestock.SingleStockCategory
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCase
import com.privovio.androidflowbii.model.singlestock.realtimeChart.SingleStockTopInfo
import com.privovio.androidflowbii.util.toAmplitude
import com.privovio.androidflowbii.util.toEstimatedQty
import com.privovio.androidflowbii.util.toReferenceRate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SingleStockViewModel(
    private val stockCalculationTargetUseCase: StockCalculationTargetUseCase,
    private val dtnoUseCase: DtnoUseCase,
    private val singleStockUseCase: SingleStockUseCase
) : ViewModel() {
    /**
     * The coroutine of the current real-time subscription, kept so that a new subscription or
     * unSubscribe can cancel it; it is null when no subscription is active.
     */
    private var job: Job? = null
    /**
     * The mutable sources stay private and are exposed below as read-only LiveData.
     */
    private val realTimeDataSource = MutableLiveData<SingleStockTopInfo>()
    private val stockCategorySource = MutableLiveData<List<SingleStockCategory>>()
    private val changeStockSource = MutableLiveData<String>()
    val realTimeData: LiveData<SingleStockTopInfo> get() = realTimeDataSource
    val stockCategory: LiveData<List<SingleStockCategory>> get() = stockCategorySource
    val changeStock: LiveData<String> get() = changeStockSource

    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun changeStock(stockKey: String) {
        changeStockSource.value = stockKey
    }


    // 訂閱 該 stockKey 的資訊，並且更新 UI。
    fun subscribeRealtimeInfo(stockKey: String) {
        // Cancelling first keeps a single collector writing realTimeDataSource, so values for a
        // previous key cannot overwrite the new one.
        job?.cancel()
        job = viewModelScope.launch {
            inSubscriptionTurn { stockCalculationTargetUseCase.subscribe(stockKey) }
            // If the map lacks stockKey, every field falls back to an empty string, NaN or 0.
            // estimatedQty comes first because referenceRate is derived from it. The transform
            // runs on Dispatchers.Default, while collect stays in viewModelScope, so the value is
            // set on the main thread.
            stockCalculationTargetUseCase.getStockCalculationFlow()
                .map(transform = { stockDatas ->
                    val stockCalculation = stockDatas[stockKey]
                    val estimatedQty =
                        toEstimatedQty(stockCalculation?.totalVolume,stockCalculation?.timeMillis)
                    val amplitude = toAmplitude(
                        stockCalculation?.high,
                        stockCalculation?.low,
                        stockCalculation?.settlementPrice,
                    )
                    val referenceRate =
                        toReferenceRate(estimatedQty, stockCalculation?.lastDayVolume)
                    SingleStockTopInfo(
                        stockKey = stockCalculation?.stockKey ?: "",
                        stockName = stockCalculation?.stockName ?: "",
                        priceValue = stockCalculation?.close ?: Double.NaN,
                        upsAndDowns = stockCalculation?.limitUp ?: Double.NaN,
                        downsAndUp = stockCalculation?.limitDown ?: Double.NaN,
                        priceChange = stockCalculation?.priceChange ?: Double.NaN,
                        priceChangeRate = stockCalculation?.priceChangeRate ?: Double.NaN,
                        amplitude = amplitude,
                        estimatedNumberTransactions = estimatedQty,
                        referenceRate = referenceRate,
                        latestNumberTransactionPrice = stockCalculation?.dealVolume ?: 0L,
                        totalVolume = stockCalculation?.totalVolume ?: 0L,
                    )
                })
                .flowOn(Dispatchers.Default)
                .catch {
                    // TODO 發生錯誤要通知 UI
                }
                .collect { singleStockTopInfo ->
                    realTimeDataSource.value = singleStockTopInfo
                }
        }
    }

    // 取消訂閱
    fun unSubscribe() {
        viewModelScope.launch {
            // The collector is stopped and job cleared before the unsubscribe request is sent, so
            // a later subscribeRealtimeInfo has nothing stale to cancel.
            job?.cancel()
            job = null
            inSubscriptionTurn { stockCalculationTargetUseCase.unSubscribe() }
        }
    }


    fun getStockCategory(stockKey: String) {
        viewModelScope.launch {
            // The result of this call is not used, because categories arrive through signalFlow.
            // Each call launches another collector that runs until viewModelScope is cancelled.
            singleStockUseCase.getStockCategory(stockKey)
            singleStockUseCase.signalFlow
                .catch {
                    // 忽略錯誤
                }
                .collect { stockCategory ->
                    stockCategorySource.setValue(stockCategory)
                }
        }
    }

}
