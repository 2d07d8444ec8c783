/*
 * Keeps the latest index calculation targets and candlestick charts for each commodity key and
 * pushes them to one registered realtime listener. subscribe registers that listener with an
 * actor, subscribes each key to the realtime provider and fetches its chart. Provider callbacks on
 * RealtimeTargetListener launch on the repository scope and send Action messages to the actor,
 * which owns the latest-value maps and handles messages one at a time in send order. A mutex
 * guards the per-key listener map and the registered listener across subscribe, unSubscribe and
 * failed-subscription cleanup, and unSubscribe clears the actor state before releasing every key.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class IndexCalculationTargetRepositoryImpl(
    additionalInformationSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    additionalInformationUnScribeUseCase: UnsubscribeUseCase,
    indexCommodityUseCase: GetAllUseCase,
    candleStickChartUseCase: GetMultipleUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val gson: Gson,
) : IndexCalculationTargetRepository {

    private val subscribeUseCase = additionalInformationSubscribeUseCase
    private val unsubscribeUseCase = additionalInformationUnScribeUseCase
    private val getAllUseCase = indexCommodityUseCase
    private val getMultipleUseCase = candleStickChartUseCase

    /**
     * Held by subscribe, unSubscribe and onSubscribeFailed. subscribe keeps it while fetching
     * charts, so an unSubscribe call waits until those fetches finish.
     */
    private val mutex = Mutex()

    /**
     * Holds one provider listener per subscribed key. A key already present is skipped, so
     * duplicate keys, within one call or across calls, are subscribed once.
     */
    private val listenersByKey = mutableMapOf<String, RealtimeTargetListener>()

    /**
     * Only the first listener is sent to the actor. A later subscribe with a different listener is
     * not added until unSubscribe resets this to null.
     */
    private var realtimeListener: IndexTargetRealtimeListener? = null

    /**
     * SupervisorJob keeps a failed launched child from cancelling the scope, and with it the
     * actor.
     */
    private val scope = CoroutineScope(dispatcherProvider.compute() + SupervisorJob())

    /**
     * Set by the first lookup that finds a commodity and not reset by unSubscribe.
     */
    private var cachedCommodity: IndexCommodity? = null

    /**
     * Built at construction, so the actor runs for the life of the scope.
     */
    @ObsoleteCoroutinesApi
    private val actionChannel: SendChannel<IndexCalculationTargetRepositoryImpl.Action> =
        createActionChannel(scope)

    private val commodityCacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    private val chartCacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    /**
     * Used only for the full commodity list lookup.
     */
    private val dayCacheStrategy = CacheStrategy.OneDay(520, TimeUnit.MINUTES)

    /**
     * Key paths passed to the use cases for subscribing and unsubscribing realtime targets.
     */
    private val commodityKeys = listOf("Commodity", "CommKey")
    private val chartKeys = listOf("Key")

    // Serializes all cache updates and listener notifications through one actor.
    @ObsoleteCoroutinesApi
    private fun createActionChannel(
        scope: CoroutineScope
    ): SendChannel<IndexCalculationTargetRepositoryImpl.Action> {
        return scope.actor {
            // This state is local to the actor coroutine, so only message handling below reads or
            // changes it.
            val listeners = mutableListOf<IndexTargetRealtimeListener>()
            // Listeners receive latestCharts itself, not a copy, so later messages change the map
            // they were given.
            val latestTargets = ConcurrentHashMap<String, IndexCalculationTarget>()
            val latestCharts = ConcurrentHashMap<String, List<CandleStickChartIndex>>()

            for (action in channel) {
                when (action) {
                    is Action.Realtime -> {
                        // Information of any other type is ignored.
                        val target = action.information as? IndexCalculationTarget
                        val latestTarget = target?.let { latestTargets[it.commKey] }
                        // Only accept realtime data newer than the cached one.
                        if (target != null && (latestTarget == null || target.serialNumber > latestTarget.serialNumber)) {
                            // For example, with serial 10 cached, an incoming 9 or 10 is dropped
                            // and an 11 is stored and pushed.
                            latestTargets[target.commKey] = target
                            listeners.forEach { listener ->
                                listener.onLatest(target)
                            }

                            // With no chart yet, the empty list makes appendLatestTarget start a
                            // one-candle chart.
                            val currentChart = latestCharts[target.commKey].orEmpty()

                            // The actor suspends here until the merge returns, so later messages
                            // still see the updated chart.
                            val appendTarget = appendLatestTarget(currentChart, target)
                            latestCharts[target.commKey] = appendTarget
                            listeners.forEach { listener ->
                                listener.onChartLatest(latestCharts)
                            }
                        }
                    }
                    is Action.AddSubscribe -> {
                        listeners.add(action.subscriber)
                    }
                    is Action.LatestCandleStickChart -> {
                        // An empty list is ignored. The key comes from the first candle, and the
                        // whole chart for that key is replaced by the list sorted by index.
                        action.candleStickCharts.firstOrNull()?.let { candleStickChart ->
                            latestCharts[candleStickChart.commKey] =
                                action.candleStickCharts.sortedBy { it.index }
                            listeners.forEach { listener ->
                                listener.onChartLatest(latestCharts)
                            }
                        }
                    }
                    is Action.LatestIndexCalculation -> {
                        // Unlike Realtime, these targets skip the serial check and overwrite
                        // whatever is cached.
                        action.indexCalculationTarget.forEach { target ->
                            latestTargets[target.commKey] = target
                            listeners.forEach { listener ->
                                listener.onLatest(target)
                            }
                        }
                    }
                    // Clear also removes the listeners, which is why unSubscribe resets
                    // realtimeListener so the next subscribe registers again.
                    Action.Clear -> {
                        listeners.clear()
                        latestTargets.clear()
                        latestCharts.clear()
                    }
                }
            }
        }
    }

    // Appends a new candle, updates the last one of the same index, or keeps the chart unchanged.
    private suspend fun appendLatestTarget(
        currentChart: List<CandleStickChartIndex>,
        target: IndexCalculationTarget
    ) = withContext(dispatcherProvider.compute()) {
        // Example: with the last candle at index 5, a target at index 6 is appended. A target at
        // index 5 with a later deal time replaces the last candle's serial, close, change rate and
        // time, and copy keeps the other fields. A target at index 4 leaves the chart unchanged.
        val lastChart = currentChart.lastOrNull()
        when {
            lastChart == null -> listOf(target.toCandleStickChartIndex())
            lastChart.index < target.index -> currentChart + target.toCandleStickChartIndex()
            lastChart.index == target.index -> {
                if (lastChart.dealTimeInMillis < target.dealTimeInMillis) {
                    val newChart = lastChart.copy(
                        serialNumber = target.serialNumber,
                        close = target.dealPrice,
                        changeRate = target.changeRate,
                        dealTimeInMillis = target.dealTimeInMillis
                    )
                    // Builds a new list instead of changing the one already stored in
                    // latestCharts.
                    val newChartList = currentChart.toMutableList()
                    newChartList[currentChart.lastIndex] = newChart
                    newChartList.toList()
                } else {
                    currentChart
                }
            }
            else -> currentChart
        }
    }

    /**
     * The lookup runs each time the flow is collected, not when this function is called.
     */
    override suspend fun getTwaIndexCommodity(commKey: String): Flow<IndexCommodity?> = flow {
        // A failed call or a missing key leaves the cache null, so the next collection tries
        // again.
        if (cachedCommodity == null) {
            cachedCommodity =
                getAllUseCase.invoke(
                    IndexCommodity::class,
                    processingSteps = emptyList(),
                    strategy = dayCacheStrategy
                ).getOrNull()?.filterIsInstance<IndexCommodity>()
                    ?.find { it.commKey == commKey }
        }

        emit(cachedCommodity)
    }

    @ObsoleteCoroutinesApi
    override suspend fun subscribe(
        listener: IndexTargetRealtimeListener,
        commKeys: List<String>
    ) = withContext(dispatcherProvider.compute()) {
        mutex.withLock {
            if (realtimeListener == null) {
                actionChannel.send(Action.AddSubscribe(listener))
                this@IndexCalculationTargetRepositoryImpl.realtimeListener = listener
            }

            // Keys that are already subscribed are skipped by subscribeIndex, but their chart is
            // fetched again on every call.
            commKeys.forEach { commKey ->
                subscribeIndex(commKey)
                fetchCandleStickChart(commKey)
            }
        }
    }

    /**
     * Runs under the mutex held by subscribe.
     */
    private fun subscribeIndex(indexKey: String) {
        val findListener = listenersByKey[indexKey]
        if (findListener != null) {
            return
        }

        // Stored before the provider call, so a repeated key returns early even if the call is
        // still in progress.
        val subscribeListener = RealtimeTargetListener()
        listenersByKey[indexKey] = subscribeListener

        val providerType = ProviderType.I_REALTIME_PROVIDER
        // The provider receives the key as a one-element JSON array.
        val response = gson.toJson(listOf(indexKey))
        subscribeUseCase.invoke(
            listener = subscribeListener,
            typeKClass = IndexCalculationTarget::class,
            providerType = providerType,
            keyNamePath = commodityKeys,
            value = indexKey,
            apiValue = response,
            cacheStrategy = commodityCacheStrategy
        )
    }

    /**
     * Leaves listenersByKey untouched, so each caller removes or clears the entry itself.
     */
    private fun unsubscribeIndex(indexKey: String, listener: RealtimeTargetListener) {
        unsubscribeUseCase.invoke(
            listener = listener,
            typeKClass = IndexCalculationTarget::class,
            providerType = ProviderType.I_REALTIME_PROVIDER,
            keyNamePath = commodityKeys,
            value = indexKey,
        )
    }

    @ObsoleteCoroutinesApi
    suspend fun fetchCandleStickChart(commKey: String) = withContext(dispatcherProvider.compute()) {
        // The request is serialized to JSON and sent with the chart key path and cache strategy.
        val requestValue = CandleStickChartRequestValue(commKey)
        val response = gson.toJson(requestValue)
        val result = getMultipleUseCase.invoke(
            CandleStickChartIndex::class,
            chartKeys,
            response,
            emptyList(),
            chartCacheStrategy
        )

        // A failed result sends nothing and leaves any cached chart in the actor as it is.
        val candleStickCharts =
            result.getOrNull()?.filterIsInstance<CandleStickChartIndex>()
                ?: return@withContext

        actionChannel.send(Action.LatestCandleStickChart(candleStickCharts))
    }

    @ObsoleteCoroutinesApi
    override suspend fun unSubscribe() {
        mutex.withLock {
            // Sent first, so the actor has dropped its listeners before the provider subscriptions
            // are released.
            actionChannel.send(Action.Clear)

            listenersByKey.forEach { (commKey, listener) ->
                unsubscribeIndex(commKey, listener)
            }

            // Emptying the map lets a later subscribe call subscribe every key again.
            listenersByKey.clear()
            realtimeListener = null
        }
    }

    /**
     * An inner class, so each callback reaches the repository's scope, action channel, mutex and
     * listener map.
     */
    inner class RealtimeTargetListener : AdditionalInformationTargetListener {

        @ObsoleteCoroutinesApi
        override fun onLatest(data: List<AdditionalInformation>) {
            // Callbacks cannot suspend, so each one launches a send. Separate launches are not
            // guaranteed to reach the actor in callback order.
            scope.launch {
                actionChannel.send(
                    Action.LatestIndexCalculation(
                        data.filterIsInstance<IndexCalculationTarget>()
                    )
                )
            }
        }

        @ObsoleteCoroutinesApi
        override fun onInformation(information: AdditionalInformation) {
            scope.launch {
                actionChannel.send(Action.Realtime(information))
            }
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onSubscribed() {
        }

        // Releases this listener and drops its key, so a later subscribe call subscribes the key
        // again.
        override fun onSubscribeFailed() {
            scope.launch {
                mutex.withLock {
                    // Matches by identity, because each key has its own listener instance. If
                    // unSubscribe already removed the entry, nothing is done.
                    val commKey = listenersByKey.entries
                        .firstOrNull { it.value === this@RealtimeTargetListener }?.key ?: return@withLock
                    listenersByKey.remove(commKey)
                    unsubscribeIndex(commKey, this@RealtimeTargetListener)
                }
            }
        }
    }

    /**
     * Messages handled by the actor in createActionChannel. Each one either registers a listener,
     * merges new data into the cached state or clears that state.
     */
    internal sealed class Action {
        class AddSubscribe(val subscriber: IndexTargetRealtimeListener) : Action()

        class Realtime(val information: AdditionalInformation) : Action()

        class LatestIndexCalculation(val indexCalculationTarget: List<IndexCalculationTarget>) :
            Action()

        class LatestCandleStickChart(val candleStickCharts: List<CandleStickChartIndex>) : Action()

        object Clear : Action()
    }
}
