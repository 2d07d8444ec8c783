/*
 * Keeps one stock's merged realtime, daily and minute-candle data and pushes every change to a
 * single registered listener. All incoming results, whether realtime ticks, batch updates,
 * commodity and volume lookups, candle fetches or liquidation signals, are turned into Action
 * messages and sent to one actor coroutine. That actor alone owns the per-commKey data map and the
 * candle list. The actor reads currentCommKey and currentMinuteInterval, which subscribe and
 * fetchCandleStickChart set before they start their work. A Mutex serialises subscribe and
 * unSubscribe over the listener bookkeeping. unSubscribe sends Clear and releases every realtime
 * and liquidation subscription, so a later subscribe starts from nothing.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.listener.LiquidationSignalListener
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 股票計算目標儲存庫的實現。
 *
 * @property additionalInformationSubscribeUseCase 訂閱目標後的用例。
 * @property additionalInformationUnScribeUseCase 解除訂閱目標的用例。
 * @property candleStickChartUseCase K 線圖的用例。
 * @property liquidationSignalSubscribeUseCase 清算信號訂閱的用例。
 * @property liquidationSignalUnsubscribeUseCase 解除清算信號訂閱的用例。
 * @property stockCommodityUseCase 股票商品的用例。
 * @property uglyTechnicalUseCase 醜陋技術指標的用例。
 * @property dispatcherProvider 調度程序提供者。
 * @property gson Gson 實例。
 */
class StockCalculationTargetRepositoryImpl(
    private val additionalInformationSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val additionalInformationUnScribeUseCase: UnsubscribeUseCase,
    private val candleStickChartUseCase: GetMultipleUseCase,
    private val liquidationSignalSubscribeUseCase: SubscribeUseCase,
    private val liquidationSignalUnsubscribeUseCase: UnsubscribeUseCase,
    private val stockCommodityUseCase: GetAllUseCase,
    private val uglyTechnicalUseCase: GetAllUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val gson: Gson,
) : StockCalculationTargetRepository {

    /**
     * Guards subscribeListener and _additionalImformationTargetListeners, which subscribe and
     * unSubscribe both read and change; the model data itself is guarded by the actor, not by this
     * lock.
     */
    private val mutex = Mutex()

    /**
     * 用於 Realtime 訊息的監聽器清單。
     * key 為 commKey 方便查詢，值為監聽器。
     */
    private val _additionalImformationTargetListeners = LinkedHashMap<String, RealtimeTargetListener>()

    /**
     * 儲存庫內所有協程共用的範圍。
     */
    private val repositoryScope = CoroutineScope(dispatcherProvider.compute() + SupervisorJob())

    /**
     * 管理模型狀態的Actor管道。
     * 透過Channel實作 Actor Pattern，確保同一時間內的執行緒安全性。
     */
    @ObsoleteCoroutinesApi
    private val actionChannel: SendChannel<Action> = createActionChannel(
        repositoryScope
    )

    /**
     * Realtime 訊息用的快取策略。
     */
    private val realtimeCacheStrategy = CacheStrategy.Plus(
        10,
        TimeUnit.SECONDS
    )

    /**
     * 每日資料用的快取策略。
     */
    private val dailyCacheStrategy = CacheStrategy.OneDay(
        520,
        TimeUnit.MINUTES
    )

    /**
     * 分線圖用的快取策略。
     */
    private val candleCacheStrategy = CacheStrategy.Plus(
        1,
        TimeUnit.MINUTES
    )

    /**
     * 股票商品的資料集。
     * key 為 commKey，作為快速查詢用。
     */
    private var stockCommodityMap = mapOf<String, StockCommodity>()

    /**
     * 用於 Realtime 訊息的 provider keys。
     */
    private val additionalInformationRealtimeKeys = listOf(
        "Commodity",
        "CommKey"
    )

    /**
     * 用於分線圖的 provider keys。
     */
    private val candleStickChartKeys = listOf(
        "Key"
    )

    /**
     * 訂閱 Liquidation 用的監聽器。
     * 不為 null 時表示已訂閱。
     */
    private var liquidationSignalListener: LiquidationSignalListener? = null

    /**
     * 儲存當前的 commKey，用於判斷是否對準現在的商品以進行分線圖計算。
     */
    private var currentCommKey = ""

    /**
     * 儲存當前的分線圖間隔。
     */
    private var currentMinuteInterval = 1

    /**
     * 已加入 actor 的訂閱監聽器，只會加入第一個。
     */
    private var subscribeListener: GetTargetRealtimeListener? = null

    /**
     * 建立一個 actor channel，用於處理動作。
     *
     * @param scope 協程範圍。
     * @return 一個用於發送動作的 channel。
     */
    @ObsoleteCoroutinesApi
    private fun createActionChannel(
        scope: CoroutineScope
    ): SendChannel<Action> = scope.actor {
        /**
         * 訂閱的監聽器清單。
         */
        val mListeners = mutableListOf<GetTargetRealtimeListener>()
        /**
         * 股票商品資料集。
         * 用於管理不同股票的資料。透過 commKey 作為 Key
         */
        val mStockCalculationTargetData = ConcurrentHashMap<String, StockCalculationTargetData>()
        /**
         * 當前股票的分線圖資料集。
         * 解除訂閱時會 clear 資料。
         */
        val mCandleStickChart = LinkedHashMap<String, List<CandleStickChartStock>>()

        /**
         * 監聽 channel 的動作並進行相應的處理。
         *
         */
        for (action in channel) {
            // Actions are handled one at a time in the order they arrive, and mListeners,
            // mStockCalculationTargetData and mCandleStickChart are only touched inside this loop.
            when (action) {
                is Action.AddSubscribe -> {
                    // Appends without checking for duplicates; subscribe only sends AddSubscribe
                    // while subscribeListener is null, so at most one listener is added per
                    // subscribe/unSubscribe cycle.
                    mListeners.add(action.subscriber)
                }
                is Action.Realtime -> {
                    /**
                     * 處理報價訂閱的資料訊息。
                     *
                     * 分為兩個狀態:
                     * 1. 商品有在資料集。僅在序號較新時才更新。
                     * 2. 資料集尚未存有資料，直接增加到資料集當中。
                     */
                    val mStockCalculationTarget = (action.information as? StockCalculation) ?: continue

                    /**
                     * 增加的邏輯，僅當目標對準時才會
                     * 1. 繪製/計算出新的資料
                     * 2. 推播分線資料更新
                     */
                    if (mStockCalculationTarget.commKey == currentCommKey) {
                        // The chart step runs before the serial-number check below, so every tick
                        // for the current commKey reaches calculateCandleStickChart even when the
                        // tick is too old for the general data; the actor stays suspended until
                        // the calculation returns.
                        val newCharts = mCandleStickChart[currentCommKey].orEmpty()
                            .run { calculateCandleStickChart(this, mStockCalculationTarget) }

                        // The chart is stored under currentCommKey. A tick for any other commKey
                        // skips the chart and onChartLatest and only updates the general data.
                        mCandleStickChart[currentCommKey] = newCharts
                        mListeners.forEach { subscriber ->
                            subscriber.onChartLatest(newCharts)
                        }
                    }

                    /*
                    一般資料的更新邏輯，再次收到的資訊若沒有比較新，就略過
                     */
                    val data = mStockCalculationTargetData[mStockCalculationTarget.commKey]
                    // The first tick for a commKey has no stored entry, so it is always accepted.
                    if (data != null) {
                        // Only a strictly larger serial wins: with a stored serial of 105, an
                        // incoming 105 or 104 is skipped and 106 is kept.
                        val isNotOutDated = (mStockCalculationTarget.serialNumber > data.serialNumber)
                        if (isNotOutDated.not()) {
                            continue
                        }
                    }

                    /*
                    一般資料的更新邏輯
                     */
                    mStockCalculationTargetData[mStockCalculationTarget.commKey] = StockCalculationTargetData.run {
                        // The previous entry for this commKey, or null on first arrival, is handed
                        // over so the new tick is merged into it.
                        mStockCalculationTarget.updateRealtimeUseCaseData(
                            data = mStockCalculationTargetData[mStockCalculationTarget.commKey]
                        )
                    }
                    // Every listener gets the whole map, not just the changed commKey, and it is
                    // the same ConcurrentHashMap instance the actor keeps writing to.
                    mListeners.forEach { subscriber ->
                        subscriber.onLatest(mStockCalculationTargetData)
                    }
                }
                is Action.LatestStockCalculation -> {
                    /**
                     * 以收到的股票計算資料更新資料集，並通知監聽器。
                     */
                    action.stockCalculationTargets.forEach { stockCalculation ->
                        mStockCalculationTargetData[stockCalculation.commKey] = StockCalculationTargetData.run {
                            // Unlike Realtime, a batch from onLatest has no serial-number check;
                            // each StockCalculation in the list is merged over whatever is stored
                            // for its commKey.
                            stockCalculation.updateRealtimeUseCaseData(
                                data = mStockCalculationTargetData[stockCalculation.commKey]
                            )
                        }
                    }
                    // One notification is sent for the whole batch, after all entries have been
                    // merged.
                    mListeners.forEach { subscriber ->
                        subscriber.onLatest(mStockCalculationTargetData)
                    }
                }
                is Action.LatestStockCommodity -> {
                    //股票基本面 Api 資料
                    mStockCalculationTargetData[action.stockCommodity.commKey] = StockCalculationTargetData.run {
                        // Daily commodity data is merged into the same per-commKey entry as the
                        // realtime data, so listeners see one combined record.
                        action.stockCommodity.toRealtimeUseCaseData(
                            data = mStockCalculationTargetData[action.stockCommodity.commKey]
                        )
                    }

                    mListeners.forEach { subscriber ->
                        subscriber.onLatest(mStockCalculationTargetData)
                        // onStockCommodity follows onLatest, so the merged map is already updated
                        // when the raw commodity arrives.
                        subscriber.onStockCommodity(action.stockCommodity)
                    }
                }
                is Action.LastDayVolume -> {
                    //股票近期成交量 Api 資料
                    mStockCalculationTargetData[action.data.commKey] = StockCalculationTargetData.run {
                        // The volume record is merged into the per-commKey entry, after which all
                        // listeners get the full map.
                        action.data.toRealtimeUseCaseData(
                            data = mStockCalculationTargetData[action.data.commKey]
                        )
                    }
                    mListeners.forEach { subscriber ->
                        subscriber.onLatest(mStockCalculationTargetData)
                    }
                }
                is Action.Clear -> {
                    // After Clear no callbacks reach any listener until a new AddSubscribe
                    // arrives.
                    mListeners.clear()
                    // Both maps are emptied, so the next Realtime tick for a commKey is accepted
                    // whatever its serial number.
                    mStockCalculationTargetData.clear()
                    mCandleStickChart.clear()
                }
                is Action.Liquidation -> {
                    // Liquidation has no payload and no state change; it is only relayed to each
                    // listener.
                    mListeners.forEach { subscriber ->
                        subscriber.onLiquidation()
                    }
                }
                is Action.LatestCandleStickChart -> {
                    // A failed fetch never reaches this point, because fetchCandleStickChart sends
                    // only when the use case returns a list.
                    val candleStickCharts = action.candleStickCharts
                    // An empty result, or one fetched for a commKey that is no longer current, is
                    // ignored, so the previous chart stays in place.
                    if (candleStickCharts.isNotEmpty() && action.commKey == currentCommKey) {
                        // Sorting by index makes the last element the latest bar, which
                        // calculateCandleStickChart compares incoming ticks against.
                        val data = candleStickCharts.sortedBy { it.index }
                        // The chart is stored under the commKey it was fetched for.
                        mCandleStickChart[action.commKey] = data
                        // A full chart replaces whatever was stored, including bars built from
                        // live ticks before the fetch completed.
                        mListeners.forEach { subscriber ->
                            subscriber.onChartLatest(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * 處理分線圖的計算邏輯。
     *
     * @param targetData 現有的分線圖資料清單。
     * @param candleStickChart 最新的股票計算資料。
     * @return 計算得到的分線圖資料清單。
     */
    private suspend fun calculateCandleStickChart(
        targetData: List<CandleStickChartStock>,
        candleStickChart: StockCalculation
    ): List<CandleStickChartStock> = withContext(dispatcherProvider.compute()) {
        /**
         * 最新資料所屬的分線索引。
         */
        val barIndex = candleStickChart.index / currentMinuteInterval

        // Only the last bar is ever changed or extended; earlier bars are kept as they are.
        val lastCandleStickChart = targetData.lastOrNull()

        // Example with currentMinuteInterval 5 and tick index 12: barIndex is 2 (integer
        // division). A last bar at index 1 adds a new bar, a last bar at index 2 with an older
        // dealTimeMilli is updated, and a last bar at index 3 leaves the list unchanged.
        when {
            // With no chart yet, the tick alone becomes a one-bar chart.
            lastCandleStickChart == null -> {
                listOf(candleStickChart.toCandleStickChartStock(currentMinuteInterval))
            }
            // The tick falls after the last bar, so a new bar built from the tick is appended to a
            // copy of the list.
            lastCandleStickChart.index < barIndex -> {
                //新分線
                val newCandleStickChart = candleStickChart.toCandleStickChartStock(currentMinuteInterval)

                // A copy is changed so the list passed in, which the actor still holds in
                // mCandleStickChart, is not modified.
                targetData.toMutableList().apply {
                    add(newCandleStickChart)
                }
            }
            // A tick for the same bar is merged only if it is newer than the bar's last deal time;
            // an equal or older timestamp falls through to the unchanged case.
            lastCandleStickChart.index == barIndex && lastCandleStickChart.dealTimeMilli < candleStickChart.timestamp -> {
                val idx = targetData.lastIndex
                val data = lastCandleStickChart
                val serialNumber: Long = candleStickChart.serialNumber
                // A tick without a close keeps the previous high, low and close.
                val high: Double? = candleStickChart.close?.coerceAtLeast(data.high ?: Double.NaN) ?: data.high
                // The same NaN rule applies to low: a missing low becomes the close, otherwise the
                // smaller of the two is kept.
                val low: Double? = candleStickChart.close?.coerceAtMost(data.low ?: Double.NaN) ?: data.low
                val close: Double? = candleStickChart.close ?: data.close
                // The tick's volume is added to the bar, with a missing volume counting as 0, e.g.
                // 300 + 20 = 320. A bar whose tickVolume is null stays null.
                val tickVolume: Long? = data.tickVolume?.plus(candleStickChart.volume ?: 0L)
                // Total volume and total amount are running totals, so the tick's values replace
                // the bar's values instead of being added.
                val totalVolume: Long? = candleStickChart.totalVolume
                val totalPrice: Long? = candleStickChart.totalTransactionAmount
                val dealTimeMilli = candleStickChart.timestamp

                val newData = data.copy(
                    serialNumber = serialNumber,
                    high = high,
                    low = low,
                    tickVolume = tickVolume,
                    close = close,
                    totalVolume = totalVolume,
                    totalPrice = totalPrice,
                    dealTimeMilli = dealTimeMilli
                )

                targetData.toMutableList().apply {
                    set(idx, newData)
                }.toList()
            }
            else -> {
                // This covers ticks that belong to an earlier bar and ticks not newer than the
                // last bar's deal time.
                targetData
            }
        }
    }

    /**
     * 發送指定商品的最後一天成交量。
     *
     * @param stockCommKey 股票的 commKey。
     */
    @ObsoleteCoroutinesApi
    private fun sendLastDayVolume(
        stockCommKey: String
    ) {
        // Runs in the background; subscribe does not wait. A failed lookup or no record for
        // stockCommKey sends nothing.
        repositoryScope.launch {
            // Fetches all UglyTechnical records under the daily cache strategy and keeps the first
            // one whose commKey matches.
            uglyTechnicalUseCase(
                UglyTechnical::class,
                listOf<ProcessingStep>(),
                dailyCacheStrategy
            ).getOrNull()
                ?.filterIsInstance(UglyTechnical::class.java)
                ?.firstOrNull { it.commKey == stockCommKey }
                ?.let {
                    // The volume is merged in the actor, not here.
                    actionChannel.send(Action.LastDayVolume(it))
                }
        }
    }

    /**
     * 發送最新的股票商品資料。
     *
     * @param commKey 股票的 commKey。
     */
    @ObsoleteCoroutinesApi
    private fun sendLatestStockCommodity(commKey: String) {
        // Runs in the background and is not awaited by subscribe, so commodity data can arrive
        // after realtime ticks.
        repositoryScope.launch {
            // The whole map is replaced on each call. A failed fetch leaves it empty instead of
            // keeping the previous contents.
            stockCommodityMap = stockCommodityUseCase(
                StockCommodity::class,
                listOf<ProcessingStep>(),
                dailyCacheStrategy
            ).getOrNull()
                ?.filterIsInstance(StockCommodity::class.java)
                ?.associateBy { it.commKey }
                .orEmpty()

            // A commKey missing from the result still produces a StockCommodity built from the key
            // alone, so listeners always get an onStockCommodity.
            val data = stockCommodityMap[commKey] ?: StockCommodity(commKey)
            // Sending here suspends until the actor accepts the action.
            actionChannel.send(Action.LatestStockCommodity(data))
        }
    }

    /**
     * 抓取指定商品的分鐘 K 線圖資料。
     *
     * @param commKey 股票的 commKey。
     * @param minuteInterval 分鐘間隔。
     */
    @ObsoleteCoroutinesApi
    override suspend fun fetchCandleStickChart(
        commKey: String,
        minuteInterval: Int
    ): Unit = withContext(dispatcherProvider.compute()) {
        // Set before the fetch, so live ticks handled from now on are bucketed with the new
        // interval.
        currentMinuteInterval = minuteInterval
        // The request value is serialised to JSON and passed with the "Key" provider path to the
        // multiple-get use case.
        val json = CandleStickChartRequestValue(
            commKey = commKey,
            minuteInterval = minuteInterval
        ).let { gson.toJson(it) }
        // A null result, meaning failure, sends nothing and the stored chart is left as it is.
        candleStickChartUseCase(
            CandleStickChartStock::class,
            candleStickChartKeys,
            json,
            listOf<ProcessingStep>(),
            candleCacheStrategy
        ).getOrNull()?.filterIsInstance(CandleStickChartStock::class.java)?.let {
            // The commKey goes with the result so the actor can drop it if another stock became
            // current while the fetch ran.
            actionChannel.send(Action.LatestCandleStickChart(it, commKey))
        }
    }

    /**
     * 訂閱指定股票的即時資訊。
     *
     * @param listener 接收即時資訊的監聽器。
     * @param stockCommKey 要訂閱的股票的 commKey。
     */
    @ObsoleteCoroutinesApi
    override suspend fun subscribe(
        listener: GetTargetRealtimeListener,
        stockCommKey: String
    ) = withContext(dispatcherProvider.compute()) {
        // Set first so the actor starts aiming chart updates at this commKey even before the
        // realtime subscription below exists.
        currentCommKey = stockCommKey
        // Both lookups are launched and not awaited; they run on every call, including repeat
        // calls for an already subscribed key.
        sendLatestStockCommodity(stockCommKey)
        sendLastDayVolume(stockCommKey)

        // Yields true only when a new realtime subscription was made; the duplicate-key branch
        // leaves the whole function through the non-local return, and the lock is still released.
        val isNewSubscription = mutex.withLock {
            if (subscribeListener == null) {
                // A listener passed while another one is registered is ignored until unSubscribe
                // resets subscribeListener.
                actionChannel.send(Action.AddSubscribe(listener))
                subscribeListener = listener
            }

            // A key that is already subscribed returns early, so neither a second realtime
            // subscription nor the liquidation step below is done.
            if (_additionalImformationTargetListeners[stockCommKey] != null) {
                return@withContext
            }

            val mAdditionalImformationListener = RealtimeTargetListener()
            _additionalImformationTargetListeners[stockCommKey] = mAdditionalImformationListener

            // The API value is a one-element JSON array holding the key, while value carries the
            // bare key.
            val json = gson.toJson(listOf(stockCommKey))
            additionalInformationSubscribeUseCase(
                listener = mAdditionalImformationListener,
                typeKClass = StockCalculation::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = additionalInformationRealtimeKeys,
                value = stockCommKey,
                apiValue = json,
                cacheStrategy = realtimeCacheStrategy
            )
            true
        }

        // Checked outside the mutex, so the liquidation subscription is only set up while none
        // exists.
        if (isNewSubscription && liquidationSignalListener == null) {
            // The callback only forwards into the actor, where every listener receives
            // onLiquidation.
            liquidationSignalListener = LiquidationSignalListener({
                actionChannel.send(Action.Liquidation)
            })
            liquidationSignalListener?.subscribe(liquidationSignalSubscribeUseCase)
        }
    }

    /**
     * 可在任意時機解除訂閱。
     */
    @ObsoleteCoroutinesApi
    override suspend fun unSubscribe(): Unit = mutex.withLock {
        // Sent first, so the actor drops its listener and data before the subscriptions are
        // released.
        actionChannel.send(Action.Clear)

        // Each key is released with the same listener object it was subscribed with, which is why
        // the map keeps them.
        _additionalImformationTargetListeners.forEach {
            additionalInformationUnScribeUseCase(
                listener = it.value,
                typeKClass = StockCalculation::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = additionalInformationRealtimeKeys,
                value = it.key
            )
        }
        // Emptying the map lets a later subscribe for the same key subscribe again, instead of
        // taking the early return.
        _additionalImformationTargetListeners.clear()

        // Reset so the next subscribe sends AddSubscribe with its listener again.
        subscribeListener = null

        // Releases the liquidation subscription once and clears the field, so a new subscription
        // sets it up again.
        liquidationSignalListener?.let {
            it.unSubscribe(liquidationSignalUnsubscribeUseCase)
            liquidationSignalListener = null
        }
    }

    /**
     * 監聽 Realtime 訊息對應的 Listener。
     */
    private inner class RealtimeTargetListener : AdditionalInformationTargetListener {

        /**
         * 收到最新資料時，篩出股票計算資料後送入 actor。
         */
        @ObsoleteCoroutinesApi
        override fun onLatest(data: List<AdditionalInformation>) {
            // Items that are not StockCalculation are dropped. An empty list still sends an
            // action, and listeners are still called.
            repositoryScope.launch {
                data
                    .filterIsInstance(StockCalculation::class.java)
                    .run {
                        actionChannel.send(Action.LatestStockCalculation(this))
                    }
            }
        }

        /**
         * 收到即時資訊時送入 actor。
         */
        @ObsoleteCoroutinesApi
        override fun onInformation(information: AdditionalInformation) {
            // The raw item is forwarded; the type check and serial-number filtering happen in the
            // actor.
            repositoryScope.launch {
                actionChannel.send(Action.Realtime(information))
            }
        }

        override fun onSubscribeFailed() {}

        override fun onSubscribed() {}

        override fun onError(throwable: Throwable) {}
    }

    /** Actor 用於模型更新的動作密封類別 */
    private sealed class Action {
        /**
         * Each subclass carries what one branch of the actor loop needs.
         */
        class AddSubscribe(val subscriber: GetTargetRealtimeListener) : Action()
        class Realtime(val information: AdditionalInformation) : Action()
        class LatestStockCalculation(val stockCalculationTargets: List<StockCalculation>) : Action()
        class LatestStockCommodity(val stockCommodity: StockCommodity) : Action()
        class LastDayVolume(val data: UglyTechnical) : Action()
        /**
         * Carries the commKey the chart was fetched for, so the actor can compare it with
         * currentCommKey when the chart arrives.
         */
        class LatestCandleStickChart(val candleStickCharts: List<CandleStickChartStock>, val commKey: String) : Action()
        /**
         * Liquidation and Clear carry no data, so single objects are enough.
         */
        object Liquidation : Action()
        object Clear : Action()
    }
}
