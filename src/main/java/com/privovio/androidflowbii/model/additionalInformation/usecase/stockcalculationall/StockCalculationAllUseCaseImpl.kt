/*
 * Passes realtime stock calculation updates from a repository to callers. Calling subscribe
 * registers one lazily built listener with the repository. Full updates are wrapped in a result
 * and sent to a conflated broadcast channel, which callers read as a Flow. Commodity updates go
 * straight to the callback that was set last.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.GetAllRealtimeListener
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StockCalculationAllUseCaseImpl(
    private val repository: StockCalculationAllRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()

) : StockCalculationAllUseCase {

    private var stockCommodityListener: StockCommodityListener? = null

    /**
     * Conflated means the channel holds only the newest result, so a collector that starts late
     * sees just the latest map and then each later one; send never waits for slow readers.
     */
    private val stockCalculationFlow: ConflatedBroadcastChannel<StockcalCulationAllUseCaseResult> by lazy {
        ConflatedBroadcastChannel<StockcalCulationAllUseCaseResult>()
    }

    private val stockCalculationListener: GetAllRealtimeListener by lazy {
        object : GetAllRealtimeListener {
            override suspend fun onLatest(additionalInformationList: Map<String, StockCalculationAllData>) {
                stockCalculationFlow.send(
                    StockcalCulationAllUseCaseResult.StockcalCulationAllUseCaseData(
                        additionalInformationList
                    )
                )
            }

            override suspend fun onLatestStockCommodity(additionalInformationList: Map<String, StockCalculationAllData>) {
                // If no callback has been set yet, the commodity map is dropped, so set the
                // callback before subscribe to avoid losing early updates.
                stockCommodityListener?.invoke(additionalInformationList)
            }
        }
    }

    /**
     * 加入監聽
     */
    @ExperimentalCoroutinesApi
    private suspend fun subscribeListener() {
        repository.subscribe(stockCalculationListener)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    @Suppress("DEPRECATION_ERROR")
    override suspend fun getStockCalculationFlow(): Flow<StockcalCulationAllUseCaseResult> {
        return withContext(dispatcherProvider.compute()) {
            // Each call returns a new Flow over the same channel; the channel is never closed
            // here, so collection does not end on its own.
            stockCalculationFlow.asFlow()
        }
    }

    override suspend fun setStockCommodityFlow(listener: StockCommodityListener) {
        stockCommodityListener = listener
    }

    @ExperimentalCoroutinesApi
    override suspend fun subscribe() = withContext(dispatcherProvider.compute()) {
        subscribeListener()
    }

    override fun unSubscribe() {
        // This returns before the repository has unsubscribed, so updates may still arrive briefly
        // after the call.
        GlobalScope.launch {
            repository.unSubscribe()
        }
    }

    interface StockCommodityListener {
        operator fun invoke(data: Map<String, StockCalculationAllData>)
    }
}
