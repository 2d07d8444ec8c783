/*
 * Keeps a live futures calculation target and its candlestick chart for the commodity key TXF1,
 * and passes them to a registered listener. Calling subscribe registers the listener with an actor
 * coroutine, subscribes a TargetListener to the realtime provider and fetches chart data. Provider
 * callbacks and the chart fetch become Action messages to that actor, which alone owns the cached
 * target, the chart list and the listener list. A mutex serializes subscribe and unSubscribe, so
 * the realtimeListener field and the targetListeners map are changed by one caller at a time.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FuturesCalculationTargetRepositoryImpl(
    private val subscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val unsubscribeUseCase: UnsubscribeUseCase,
    private val getMultipleUseCase: GetMultipleUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val gson: Gson
) :
    FuturesCalculationTargetRepository {

    /**
     * Messages the actor handles, each processed in arrival order by the single loop in
     * cacheAndNotify.
     */
    private sealed class Action {
        class AddSubscribe(val subscriber: FuturesTargetRealtimeListener) : Action()
        object Clear : Action()
        class Realtime(val information: AdditionalInformation) : Action()
        class LatestFuturesCalculation(val indexCalculationTarget: FuturesCalculationTarget) :
            Action()

        class LatestCandleStickChart(val candleStickCharts: List<CandleStickChartFutures>) :
            Action()
    }

    /**
     * Only the first subscriber since the last unSubscribe is kept, and later subscribe calls
     * while this is set add nothing to the actor.
     */
    private var realtimeListener: FuturesTargetRealtimeListener? = null
    private val mutex: Mutex = Mutex()
    /**
     * Keyed by commodity key, and a present key means that commodity is already subscribed, so
     * subscribeTxf returns early instead of subscribing twice.
     */
    private val targetListeners: LinkedHashMap<String, TargetListener> = linkedMapOf()

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope, so the actor and later
     * launched sends are not cancelled with it.
     */
    private val scope = CoroutineScope(dispatcherProvider.compute() + SupervisorJob())

    @ObsoleteCoroutinesApi
    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun cacheAndNotify(scope: CoroutineScope) =
        scope.actor<Action> {
            val realtimeListeners = arrayListOf<FuturesTargetRealtimeListener>()
            var latestIndexCalculationTarget: FuturesCalculationTarget? = null
            var latestCandleStickCharts: List<CandleStickChartFutures> = emptyList()

            // Folds one realtime tick into the chart. An empty chart becomes a one-candle list,
            // and a higher index than the last candle appends a candle. On the same index, the
            // last candle takes the tick's price, change rate, serial number and deal time only if
            // the tick is newer. A lower index leaves the chart unchanged. For example, with a
            // last candle at index 5 and deal time 1000, a tick at index 5 and time 1200 updates
            // its close, but a tick at index 4 is ignored.
            suspend fun mergeCandleStickCharts(realtime: FuturesCalculationTarget) {
                latestCandleStickCharts = withContext(dispatcherProvider.compute()) {
                    val lastCandleStickChart = latestCandleStickCharts.lastOrNull()
                    val realtimeIndex = realtime.index
                    when {
                        lastCandleStickChart == null -> listOf(realtime.toCandleStickChartFutures())
                        lastCandleStickChart.index < realtimeIndex -> {
                            latestCandleStickCharts + realtime.toCandleStickChartFutures()
                        }
                        lastCandleStickChart.index == realtimeIndex -> {
                            val lastDealTime = lastCandleStickChart.dealTimeInMillis
                            val realtimeDealTime = realtime.dealTimeInMillis
                            if (lastDealTime < realtimeDealTime) {
                                val newLastCandleStickChart = lastCandleStickChart.copy(
                                    serialNumber = realtime.serialNumber,
                                    close = realtime.dealPrice,
                                    changeRate = realtime.changeRate,
                                    dealTimeInMillis = realtime.dealTimeInMillis
                                )
                                // A new list is built instead of changing the old one, since the
                                // previous list was already passed to listeners through
                                // onChartLatest.
                                latestCandleStickCharts.toMutableList().apply {
                                    this[latestCandleStickCharts.lastIndex] =
                                        newLastCandleStickChart
                                }.toList()
                            } else {
                                latestCandleStickCharts
                            }
                        }
                        else -> latestCandleStickCharts
                    }
                }
            }

            for (action in channel) {
                when (action) {
                    is Action.AddSubscribe -> {
                        realtimeListeners += action.subscriber
                    }
                    // Drops listeners and both caches so a later subscribe starts from empty
                    // state.
                    Action.Clear -> {
                        realtimeListeners.clear()
                        latestIndexCalculationTarget = null
                        latestCandleStickCharts = emptyList()
                    }
                    is Action.Realtime -> {
                        // Information of any other type is ignored.
                        val realtimeIndexCalculationTarget =
                            action.information as? FuturesCalculationTarget
                        if (realtimeIndexCalculationTarget != null) {
                            // A tick whose serial number is not above the cached one is dropped as
                            // stale or duplicate. With a cached serial of 10, ticks 10 and 9 are
                            // skipped and 11 is accepted.
                            if (latestIndexCalculationTarget == null || realtimeIndexCalculationTarget.serialNumber > latestIndexCalculationTarget!!.serialNumber) {

                                latestIndexCalculationTarget = realtimeIndexCalculationTarget
                                realtimeListeners.forEach {
                                    it.onLatest(realtimeIndexCalculationTarget)
                                }

                                // The chart is merged after listeners get the target, and each
                                // accepted tick sends listeners the whole chart list.
                                mergeCandleStickCharts(realtimeIndexCalculationTarget)
                                realtimeListeners.forEach {
                                    it.onChartLatest(latestCandleStickCharts)
                                }
                            }
                        }
                    }
                    is Action.LatestFuturesCalculation -> {
                        // A snapshot replaces the cached target without the serial-number check
                        // used for realtime ticks.
                        latestIndexCalculationTarget = action.indexCalculationTarget
                        realtimeListeners.forEach {
                            it.onLatest(action.indexCalculationTarget)
                        }
                    }
                    is Action.LatestCandleStickChart -> {
                        // An empty result is ignored and the existing chart is kept. A non-empty
                        // one replaces it, sorted by index so the merge can treat the last element
                        // as the highest index.
                        if (action.candleStickCharts.firstOrNull() != null) {
                            latestCandleStickCharts = action.candleStickCharts.sortedBy { it.index }
                            realtimeListeners.forEach {
                                it.onChartLatest(latestCandleStickCharts)
                            }
                        }
                    }
                }
            }
        }

    /**
     * The actor starts when the repository is constructed, before any subscriber exists.
     */
    @ObsoleteCoroutinesApi
    private val actionChannel = cacheAndNotify(scope)

    /**
     * [CacheStrategy] for target data.
     */
    private val cacheStrategy = CacheStrategy.Plus(
        reviseTimeRange = 1,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * [CacheStrategy] for chart data.
     */
    private val chartCacheStrategy = CacheStrategy.Plus(
        reviseTimeRange = 1,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * target cache keys.
     */
    private val targetKeys: List<String> = listOf(
        "Commodity",
        "CommKey"
    )

    /**
     * chart cache keys.
     */
    private val chartKeys = listOf(
        "Key"
    )

    /**
     * Subscribes one TargetListener for TXF1 to the realtime provider, passing the key as a JSON
     * array in the extra argument. The map check makes repeated calls do nothing until unSubscribe
     * clears the map.
     */
    private fun subscribeTxf() {
        if (targetListeners["TXF1"] != null) return

        TargetListener().also {
            targetListeners["TXF1"] = it
        }.let {
            val commodityKey = "TXF1"
            val moreJsonObject: String = gson.toJson(listOf(commodityKey))
            subscribeUseCase(
                it,
                FuturesCalculationTarget::class,
                ProviderType.I_REALTIME_PROVIDER,
                targetKeys,
                "TXF1",
                moreJsonObject,
                cacheStrategy = cacheStrategy
            )
        }
    }

    /**
     * Requests TXF1 chart data with the chart cache strategy and sends only the
     * CandleStickChartFutures items to the actor. A failed result returns without sending, so the
     * cached chart stays as it was.
     */
    @ObsoleteCoroutinesApi
    suspend fun fetchCandleStickChart() = withContext(dispatcherProvider.compute()) {

        val key = chartKeys
        val commodityKey = "TXF1"
        val moreInformation: String = gson.toJson(CandleStickChartRequestValue(commodityKey))
        val result = getMultipleUseCase(
            CandleStickChartFutures::class,
            key,
            moreInformation,
            emptyList(),
            chartCacheStrategy
        )
        val items = result.getOrNull()
            ?.filterIsInstance(CandleStickChartFutures::class.java)
            ?: return@withContext

        actionChannel.send(
            element = Action.LatestCandleStickChart(items),
        )
    }

    /**
     * Turns provider callbacks into actor messages. Each callback launches on the scope, so the
     * provider's caller does not wait on the channel send.
     */
    private inner class TargetListener : AdditionalInformationTargetListener {
        @ObsoleteCoroutinesApi
        override fun onInformation(information: AdditionalInformation) {
            scope.launch {
                actionChannel.send(Action.Realtime(information))
            }
        }

        @ObsoleteCoroutinesApi
        override fun onLatest(data: List<AdditionalInformation>) {
            scope.launch {
                // Only the first FuturesCalculationTarget in the snapshot is used.
                data.filterIsInstance<FuturesCalculationTarget>().firstOrNull()?.let { more ->
                    actionChannel.send(
                        Action.LatestFuturesCalculation(more)
                    )
                }
            }
        }

        override fun onSubscribeFailed() {
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onSubscribed() {
        }
    }

    /**
     * Under the mutex, registers the subscriber only if none is set, then ensures the realtime
     * subscription and fetches chart data. The chart fetch runs on every call, even when the
     * subscription already exists.
     */
    @ObsoleteCoroutinesApi
    override suspend fun subscribe(subscriber: FuturesTargetRealtimeListener) {
        mutex.withLock {
            if (realtimeListener == null) {
                actionChannel.send(Action.AddSubscribe(subscriber))
                realtimeListener = subscriber
            }

            subscribeTxf()
            fetchCandleStickChart()
        }
    }

    /**
     * Sends Clear first so the actor drops its listeners and caches, then unsubscribes each stored
     * listener with its own key. Clearing the map and realtimeListener afterwards lets a later
     * subscribe register and subscribe again.
     */
    @ObsoleteCoroutinesApi
    override suspend fun unSubscribe() {
        mutex.withLock {
            actionChannel.send(Action.Clear)
            targetListeners.forEach {
                unsubscribeUseCase(
                    it.value,
                    FuturesCalculationTarget::class,
                    ProviderType.I_REALTIME_PROVIDER,
                    targetKeys,
                    it.key
                )
            }
            targetListeners.clear()
            realtimeListener = null
        }
    }
}
