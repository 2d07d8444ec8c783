/*
 * Exposes market chart streams and real-time header data by delegating to two calculation-target
 * use cases and a shared upper-info holder. The getters only hand back the underlying flows, and
 * the index flow additionally has null emissions removed. The two subscribe calls switch to the
 * injected dispatcher, which is Dispatchers.Default unless one is supplied. unSubscribe stops both
 * targets in sequence on the caller's own context.
 */
package com.privovio.androidflowbii.model.market

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class MarketUseCaseImpl(
    private val indexCalculationTarget: IndexCalculationTargetUseCase,
    private val futuresCalculationTarget: FuturesCalculationTargetUseCase,
    private val marketUpperInfo: MarketUpperInfoSharedFlow,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : MarketUseCase {

    override suspend fun getFuturesChartFlow(): Flow<List<CandleStickChartFutures>> {
        return futuresCalculationTarget.getChartFlow()
    }

    override suspend fun getIndexChartFlow(): Flow<Map<String, List<CandleStickChartIndex>>> {
        // filterNotNull drops null emissions from the index flow, so collectors only ever see a
        // non-null symbol-to-candles map.
        return indexCalculationTarget.getChartFlow().filterNotNull()
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    override suspend fun getRealTimeFlow(): Flow<MarketUseCaseData.UpperInfo> {
        // Returns realTimeFlow from the injected holder unchanged, so every caller observes that
        // holder's stream.
        return marketUpperInfo.realTimeFlow
    }

    override suspend fun subscribeFuturesRealtimeData() {
        // withContext suspends the caller until subscribe completes on the dispatcher, so the call
        // returns only after the subscription request has run.
        withContext(dispatcher) {
            futuresCalculationTarget.subscribe()
        }
    }

    override suspend fun subscribeIndexRealtimeData() {
        withContext(dispatcher) {
            // The index subscription is fixed to these two codes; covering other index targets
            // means editing this list.
            indexCalculationTarget.subscribe(
                listOf(
                    "TWA00",
                    "TWC00"
                )
            )
        }
    }

    override suspend fun unSubscribe() {
        // The index target is stopped first; if its unSubscribe throws, the futures unSubscribe is
        // never reached.
        indexCalculationTarget.unSubscribe()
        futuresCalculationTarget.unSubscribe()
    }

}
