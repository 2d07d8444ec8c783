/*
 * Bridges a realtime index-target repository to coroutine consumers. subscribe hands the
 * repository one lazily built listener. That listener pushes chart maps into a conflated broadcast
 * channel, which getChartFlow exposes as a Flow. It also converts each latest calculation target
 * into upper info and writes it into the shared market flow. Both callbacks launch on the class's
 * own scope, so the repository's calling thread never waits on a send.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexTargetRealtimeListener
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IndexCalculationTargetUseCaseImpl(
    private val indexCalculationTargetRepository: IndexCalculationTargetRepository,
    internal val marketUpperInfoSharedFlow: MarketUpperInfoSharedFlow,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : IndexCalculationTargetUseCase {

    /**
     * Keeps only the newest chart map and starts from an empty map, so a new collector gets a
     * value at once and a slow collector skips stale maps instead of queuing them.
     */
    private val chartChannel by lazy {
        ConflatedBroadcastChannel<Map<String, List<CandleStickChartIndex>>>(emptyMap())
    }

    /**
     * The SupervisorJob means one failed launch does not cancel the scope, so later callbacks can
     * still launch.
     */
    internal val scope = CoroutineScope(SupervisorJob())

    /**
     * Because this is lazy, every subscribe call passes the same listener instance.
     */
    private val realtimeListener by lazy {
        object : IndexTargetRealtimeListener {
            override fun onChartLatest(candleStickChartMap: Map<String, List<CandleStickChartIndex>>) {
                scope.launch {
                    chartChannel.send(candleStickChartMap)
                }
            }

            override fun onLatest(indexCalculationTarget: IndexCalculationTarget) {
                scope.launch {
                    marketUpperInfoSharedFlow.setUpperInfo(indexCalculationTarget.toUpperInfo())
                }

            }

            override fun onLiquidation() {

            }

        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    @Suppress("DEPRECATION_ERROR")
    override suspend fun getChartFlow(): Flow<Map<String, List<CandleStickChartIndex>>> {
        // Each call opens its own channel subscription, so each collector first sees the current
        // map and then later updates.
        return chartChannel.asFlow()
    }

    override suspend fun getTwaIndexCommodity(indexKey: String): Flow<IndexCommodity?> {
        return indexCalculationTargetRepository.getTwaIndexCommodity(indexKey).map { it }
    }

    /**
     * Runs the repository call on defaultDispatcher instead of the caller's context.
     */
    override suspend fun subscribe(commKeys: List<String>) = withContext(defaultDispatcher) {
        indexCalculationTargetRepository.subscribe(realtimeListener, commKeys)
    }

    override suspend fun unSubscribe() = withContext(defaultDispatcher) {
        indexCalculationTargetRepository.unSubscribe()
    }
}
