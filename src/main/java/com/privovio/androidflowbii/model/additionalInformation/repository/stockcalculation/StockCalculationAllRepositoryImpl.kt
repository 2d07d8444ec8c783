/*
 * Maintains a per-stock table of market-wide calculation data and pushes it to every registered
 * listener. The table is built from three sources: quote records, last-day volume records, and
 * realtime calculation updates. The table and the listener list are changed only inside one actor
 * coroutine. The fetch coroutines, the subscription callbacks and unSubscribe reach them only by
 * sending Action messages. subscribe adds a listener, starts both one-shot fetches and, if no
 * InformationListener is active, registers one for realtime updates. unSubscribe unregisters that
 * listener and sends Clear, which empties both the listeners and the table.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation

import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllData
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 全市場的技術分析
 *
 * @property additionalInformationSubscribeUseCase 訂閱用例
 * @property additionalInformationUnScribeUseCase 取消訂閱用例
 * @property stockCommodityUseCase 個股報價用例
 */
class StockCalculationAllRepositoryImpl constructor(
    private val additionalInformationSubscribeUseCase: GetAllAfterSubscribeAllUseCase,
    private val additionalInformationUnScribeUseCase: UnsubscribeUseCase,
    private val stockCommodityUseCase: GetAllUseCase,
    private val uglyTechnicalUseCase: GetAllUseCase,
    private val dispatcherProvider: DispatcherProvider
) : StockCalculationAllRepository {

    /**
     * Held by unSubscribe and by each delayed retry, so a retry that wakes after unSubscribe finds
     * allListener changed and does not register again.
     */
    private val mutex = Mutex()

    /**
     * SupervisorJob keeps one failed child, such as a fetch, from cancelling the scope and with it
     * the actor and the other coroutines.
     */
    private val scope =
        CoroutineScope(dispatcherProvider.compute() + SupervisorJob())

    /**
     * Started once at construction and lives as long as scope; every read and write of the table
     * and listener list happens in it.
     */
    @ObsoleteCoroutinesApi
    private val actionChannel = scope.startActor()

    /**
     * Non-null while a realtime registration is in place; retries compare against this exact
     * instance.
     */
    private var allListener: InformationListener? = null

    companion object {
        /**
         * Shared by the quote fetch and the last-day volume fetch.
         */
        val STOCK_COMMODITY_STRATEGY = CacheStrategy.OneDay(520, TimeUnit.MINUTES)

        /**
         * Used both for the first realtime registration and for every retry.
         */
        val STOCK_CALCULATION_STRATEGY = CacheStrategy.Plus(
            reviseTimeRange = 1, timeUnit = TimeUnit.MINUTES
        )

        /**
         * 重試訂閱次數
         */
        const val RETRY_COUNT = 3

        /**
         * 重試訂閱時差
         */
        const val RETRY_DELAY_MILLISECONDS = 30000L
    }

    /**
     * 追蹤動作 Actor
     */
    @ObsoleteCoroutinesApi
    private fun CoroutineScope.startActor() =
        actor<Action> {
            // key  : 股票, value : data
            val map = mutableMapOf<String, StockCalculationAllData>()
            // Each entry receives every later notification; adding the same listener twice means
            // it is called twice.
            val listeners = mutableListOf<GetAllRealtimeListener>()

            // Actions are handled one at a time in arrival order, so map and listeners need no
            // lock.
            for (action in channel) {
                when (action) {
                    is Action.Realtime -> {
                        // Information that is not a StockCalculation is dropped without notifying
                        // anyone.
                        val stockCalculation = action.information as? StockCalculation ?: continue
                        // A missing key counts as -1, so the first record with a serial of 0 or
                        // more is accepted. Stored 5 with incoming 5 is skipped; incoming 6
                        // replaces the entry and notifies.
                        val currentSerialNumber =
                            map[stockCalculation.commKey]?.serialNumber ?: -1L
                        if (currentSerialNumber < stockCalculation.serialNumber) {
                            val preData = map[stockCalculation.commKey]
                            map[stockCalculation.commKey] = StockCalculationAllData
                                .run { stockCalculation.upDateRealtimeUseCaseData(preData) }
                        } else {
                            // A stale or repeated record ends this action with no notification.
                            continue
                        }
                        notifyLatest(listeners, map)
                    }
                    is Action.LatestStockCalculation -> {
                        // Each record is checked on its own. onLatest still fires once after the
                        // loop, even if every record was stale.
                        for (stockCalculation in action.stockCalculations) {
                            val currentSerialNumber =
                                map[stockCalculation.commKey]?.serialNumber ?: -1L
                            if (currentSerialNumber < stockCalculation.serialNumber) {
                                val preData = map[stockCalculation.commKey]
                                map[stockCalculation.commKey] = StockCalculationAllData
                                    .run { stockCalculation.upDateRealtimeUseCaseData(preData) }
                            } else {
                                continue
                            }
                        }
                        notifyLatest(listeners, map)
                    }
                    is Action.AddSubscribe -> {
                        // The new listener is not sent the current table; it first hears of it on
                        // the next notification.
                        listeners.add(action.subscriber)
                    }
                    is Action.Clear -> {
                        // Drops every listener, not only one, so each must subscribe again.
                        listeners.clear()
                        map.clear()
                    }
                    is Action.LatestStockCommodity -> {
                        // Quotes are merged with any existing entry for the key, with no serial
                        // check. An empty list, as after a failed fetch, still triggers both
                        // notifications on the unchanged table.
                        for (stockCommodity in action.datas) {
                            val preData = map[stockCommodity.commKey]
                            val value =
                                StockCalculationAllData.run { stockCommodity.toRealtimeUseCaseData(preData) }
                            map[stockCommodity.commKey] = value
                        }
                        // The quote notification always comes before the general one.
                        notifyLatestStockCommodity(listeners, map)
                        notifyLatest(listeners, map)
                    }
                    is Action.LastDayVolume -> {
                        // Volume records are merged like quotes but only trigger onLatest.
                        for (lastDayVolume in action.datas) {
                            val preData = map[lastDayVolume.commKey]
                            val value =
                                StockCalculationAllData.run { lastDayVolume.toRealtimeUseCaseData(preData) }
                            map[lastDayVolume.commKey] = value
                        }
                        notifyLatest(listeners, map)
                    }
                }
            }
        }

    /**
     * 通知個股数据
     */
    private suspend fun notifyLatestStockCommodity(
        listeners: List<GetAllRealtimeListener>,
        datas: Map<String, StockCalculationAllData>
    ) {
        // Runs inside the actor, so a slow listener holds up every later action. The map passed is
        // the one the actor keeps mutating.
        listeners.forEach {
            it.onLatestStockCommodity(datas)
        }
    }

    /**
     * 通知最新数据
     */
    private suspend fun notifyLatest(
        listeners: List<GetAllRealtimeListener>,
        stockCalculations: Map<String, StockCalculationAllData>
    ) {
        listeners.forEach {
            it.onLatest(stockCalculations)
        }
    }

    /** 取得個股最後一天的成交量 */
    private fun fetchLastDayVolume() {
        // Fire-and-forget. A failed call becomes an empty list, so a LastDayVolume action is still
        // sent.
        scope.launch {
            val result = uglyTechnicalUseCase(
                UglyTechnical::class,
                emptyList<ProcessingStep>(),
                STOCK_COMMODITY_STRATEGY
            )

            // Results of any other type are discarded.
            val technicals: List<UglyTechnical> = result.fold(
                onSuccess = {
                    it.filterIsInstance<UglyTechnical>()
                },
                onFailure = {
                    emptyList()
                }
            )

            actionChannel.send(Action.LastDayVolume(technicals))
        }
    }

    /** 取得個股報價資料 */
    @ObsoleteCoroutinesApi
    fun fetchStockCommodity() {
        scope.launch {
            val result = stockCommodityUseCase(
                StockCommodity::class,
                emptyList<ProcessingStep>(),
                STOCK_COMMODITY_STRATEGY
            )

            // The fixed index entry is appended only on success; a failure sends an empty list
            // without it.
            val commodities = result.fold(
                onSuccess = {
                    it.filterIsInstance<StockCommodity>().plus(
                        // 加入加權指數
                        StockCommodity("TWA00", "加權指數")
                    )
                },
                onFailure = {
                    emptyList()
                }
            )
            actionChannel.send(Action.LatestStockCommodity(commodities))
        }
    }

    /**
     * 訂閱
     */
    @ObsoleteCoroutinesApi
    override suspend fun subscribe(listener: GetAllRealtimeListener) {
        // AddSubscribe is sent before either fetch is launched, and the channel keeps order, so
        // the new listener is registered before their results are handled.
        withContext(dispatcherProvider.compute()) {
            // 新增監聽者
            actionChannel.send(Action.AddSubscribe(listener))
            // 個股報價
            fetchStockCommodity()
            // 個股最後一天的成交量
            fetchLastDayVolume()

            // Holds at most one job; awaitAll makes subscribe return only after the registration
            // call returns.
            val jobs = mutableListOf<Deferred<Unit>>()
            // 訂閱新加入的股票
            if (allListener == null) {
                val informationListener = InformationListener()
                // Assigned before registration runs so that a failure callback from this instance
                // passes the identity check in onSubscribeFailed.
                allListener = informationListener
                jobs.add(
                    async {
                        additionalInformationSubscribeUseCase.invoke(
                            informationListener,
                            StockCalculation::class,
                            ProviderType.I_REALTIME_PROVIDER,
                            cacheStrategy = STOCK_CALCULATION_STRATEGY
                        )
                    }
                )
            }
            jobs.awaitAll()
        }
    }

    @ObsoleteCoroutinesApi
    override suspend fun unSubscribe() {
        mutex.withLock {
            allListener?.let { allListener ->
                additionalInformationUnScribeUseCase(
                    allListener,
                    StockCalculation::class,
                    ProviderType.I_REALTIME_PROVIDER
                )
            }
            // Cleared even when it was already null, so retries from the old instance stop at the
            // identity check.
            allListener = null
            // Also discards the table, so a later subscribe starts from fresh fetches.
            actionChannel.send(Action.Clear)
        }
    }

    /**
     * 訂閱監聽者
     */
    private inner class InformationListener : AdditionalInformationAllListener {
        /**
         * Counts failures since the last successful subscription.
         */
        private var subscribeFailureCount = 0

        @ObsoleteCoroutinesApi
        override fun onInformation(information: AdditionalInformation) {
            // The callback cannot suspend, so the send runs in a new coroutine on scope.
            scope.launch {
                actionChannel.send(Action.Realtime(information))
            }
        }

        @ObsoleteCoroutinesApi
        override fun onLatest(data: List<AdditionalInformation>) {
            scope.launch {
                // Only StockCalculation items are forwarded.
                actionChannel.send(Action.LatestStockCalculation(data.filterIsInstance<StockCalculation>()))
            }
        }

        override fun onSubscribeFailed() {
            // Post-increment compares the old value. Counts 0, 1 and 2 pass, giving three retries
            // 30000 ms apart; the fourth failure in a row does nothing.
            if (subscribeFailureCount++ < RETRY_COUNT) {
                scope.launch {
                    delay(RETRY_DELAY_MILLISECONDS)
                    mutex.withLock {
                        // Stops if unSubscribe ran or another instance replaced this one during
                        // the delay.
                        if (allListener !== this@InformationListener) return@withLock
                        additionalInformationSubscribeUseCase.invoke(
                            this@InformationListener,
                            StockCalculation::class,
                            ProviderType.I_REALTIME_PROVIDER,
                            cacheStrategy = STOCK_CALCULATION_STRATEGY
                        )
                    }
                }
            }
        }

        override fun onSubscribed() {
            // Lets a later run of failures get the full three retries again.
            subscribeFailureCount = 0
        }

        override fun onError(throwable: Throwable) {
            // no op
        }
    }

    /**
     * Messages consumed by the actor; each subclass maps to one branch of its when.
     */
    private sealed class Action {
        class AddSubscribe(val subscriber: GetAllRealtimeListener) : Action()

        object Clear : Action()

        class Realtime(val information: AdditionalInformation) : Action()

        class LatestStockCalculation(val stockCalculations: List<StockCalculation>) : Action()

        class LatestStockCommodity(val datas: List<StockCommodity>) : Action()

        class LastDayVolume(val datas: List<UglyTechnical>) : Action()
    }
}
