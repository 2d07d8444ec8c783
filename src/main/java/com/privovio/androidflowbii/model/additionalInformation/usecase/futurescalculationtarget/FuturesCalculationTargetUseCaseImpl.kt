/*
 * Turns the repository's realtime callbacks into coroutine outputs. subscribe registers a
 * listener, whose callbacks push each latest target, converted to upper info, into the shared
 * upper-info flow and each chart list into a broadcast channel that getChartFlow exposes as a
 * Flow. Chart data reaches collectors only after subscribe has run, and unSubscribe detaches the
 * repository.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesTargetRealtimeListener
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuturesCalculationTargetUseCaseImpl(
    private val futuresCalculationTargetRepository: FuturesCalculationTargetRepository,
    private val marketUpperInfoSharedFlow: MarketUpperInfoSharedFlow,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : FuturesCalculationTargetUseCase {

    /**
     * Conflated, so only the newest chart list is kept: a new collector gets it at once, and a
     * slow one skips lists sent in between.
     */
    private val chartChannel by lazy {
        ConflatedBroadcastChannel<List<CandleStickChartFutures>>()
    }

    /**
     * With no dispatcher given, launches run on Dispatchers.Default, and the SupervisorJob keeps
     * one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val futuresTargetRealtimeListener by lazy {
        object : FuturesTargetRealtimeListener {
            override fun onLatest(futuresCalculationTarget: FuturesCalculationTarget) {
                scope.launch {
                    marketUpperInfoSharedFlow.setUpperInfo(futuresCalculationTarget.toUpperInfo())
                }
            }

            override fun onChartLatest(candleStickCharts: List<CandleStickChartFutures>) {
                scope.launch {
                    chartChannel.send(candleStickCharts)
                }
            }

            override fun onLiquidation() {

            }
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    @Suppress("DEPRECATION_ERROR")
    override suspend fun getChartFlow(): Flow<List<CandleStickChartFutures>> {
        // Each call opens a separate subscription to the channel.
        return chartChannel.asFlow()
    }

    /**
     * Registration runs on the injected dispatcher, which tests can replace.
     */
    override suspend fun subscribe() = withContext(defaultDispatcher) {
        futuresCalculationTargetRepository.subscribe(futuresTargetRealtimeListener)
    }

    /**
     * Runs in the caller's context, unlike subscribe.
     */
    override suspend fun unSubscribe() {
        futuresCalculationTargetRepository.unSubscribe()
    }

}
