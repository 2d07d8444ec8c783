/*
 * Keeps an in-memory cache of candlestick chart data and folds live socket ticks into it. Each
 * insert, query, delete and expiry check decodes the request JSON into a commKey and a minute
 * interval. It then builds a CacheKey from those plus the processing steps and the cache strategy,
 * and uses that key to reach three maps guarded by one Mutex: candle lists, expiry millis and keys
 * per type. Live StockCalculation ticks arrive through onInformation, which appends to or updates
 * the last candle of every cached key with the matching commKey and then refreshes that key's
 * expiry. Only CandleStickChartStock requests are acted on; other types are ignored, reported as
 * not expired, or answered with an empty list.
 */
package com.privovio.androidflowbii.model.additionalInformation.manager

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheMultipleManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CandleStickChartStockManagerImpl(
    private val gson: Gson,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : MemoryCacheMultipleManager, AdditionalInformationSocketReceiver {

    /**
     * Data class equality compares all four fields, and compares processingSteps by list content,
     * so requests with the same commKey and interval but different steps or strategy are cached
     * separately.
     */
    data class CacheKey(
        val commKey: String,
        val minuteInterval: Int,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy,
    )

    /**
     * Records which CacheKeys hold data for each type, and onInformation walks it to find the
     * candles for a tick's commKey; this map and the two below are read and written only while
     * mutex is held.
     */
    private val keysByType = mutableMapOf<KClass<*>, MutableSet<CacheKey>>()
    private val stocksByKey = mutableMapOf<CacheKey, List<CandleStickChartStock>>()
    private val expiredTimes = mutableMapOf<CacheKey, Long>()
    private val mutex = Mutex()

    /**
     * 將 oldData 與 newData 合併，並使用 CandleStickChartStock 內的 index 進行排序、資料更新。
     *
     * - 使用 groupBy(index) 進行分組，並從同一個 index 中選擇 serialNumber 最大的項目作為最終結果。
     * - 若同一個 index 同時存在於 oldData 與 newData，會優先取 serialNumber 較大的那筆資料。
     * - 最終結果會依照 index 由小到大排序。
     * - 若 oldData 為空，直接回傳 newData。
     *
     * @param oldData 舊資料
     * @param newData 新資料
     * @return 合併後並依 index 排序的結果
     */
    private fun mergeData(
        oldData: List<CandleStickChartStock>,
        newData: List<CandleStickChartStock>,
    ) = if (oldData.isEmpty()) {
        newData
    } else {
        (newData + oldData).groupBy { additional: CandleStickChartStock ->
            additional.index
        }
            .mapNotNull { entry ->
                entry.value.maxByOrNull { candleStickChartStock -> candleStickChartStock.serialNumber }
            }
            .sortedBy { it.index }
    }

    private fun parseRequestValue(value: String): CandleStickChartRequestValue {
        return gson.fromJson(value, CandleStickChartRequestValue::class.java)
    }

    /**
     * Computes the expiry from the current UTC time and the key's strategy and stores it in
     * milliseconds; every caller already holds mutex.
     */
    private fun updateExpiredTime(key: CacheKey) {
        val expiredTime = cacheTimeCalculator.getExpiredTime(timeProvider.utcTime(), key.strategy)
        expiredTimes[key] = expiredTime.timeInMillis
    }

    override suspend fun clearMultiple(payloads: List<Any>) {
        // Drops every cached candle list and expiry time whatever payloads holds; keysByType is
        // left as is, and onInformation skips any key whose candles are gone.
        mutex.withLock {
            expiredTimes.clear()
            stocksByKey.clear()
        }
    }

    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Unit = withContext(defaultDispatcher) {
        // Requests for other types return without touching the cache.
        if (typeKClass != CandleStickChartStock::class) return@withContext
        val chartRequestValue = parseRequestValue(value)
        val key = CacheKey(
            chartRequestValue.commKey,
            chartRequestValue.minuteInterval,
            processingSteps,
            strategy
        )
        mutex.withLock {
            expiredTimes.remove(key)
            keysByType[typeKClass]?.remove(key)
            stocksByKey.remove(key)
        }
    }

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>,
    ) = withContext(defaultDispatcher) {
        if (typeKClass != CandleStickChartStock::class) return@withContext
        // Items that are not CandleStickChartStock are dropped before merging.
        val stocks = informationList.filterIsInstance<CandleStickChartStock>()
        val chartRequestValue = parseRequestValue(value)
        val key = CacheKey(
            chartRequestValue.commKey,
            chartRequestValue.minuteInterval,
            processingSteps,
            strategy
        )
        mutex.withLock {
            // When the key has no entry yet, the empty list makes mergeData return stocks exactly
            // as given.
            val currentStocks = stocksByKey.getOrPut(key) { emptyList() }
            val merge = mergeData(currentStocks, stocks)
            stocksByKey[key] = merge
            // This line and the updateExpiredTime call after it run inside the mutex, like the
            // other writes to these maps.
            keysByType.getOrPut(typeKClass) { mutableSetOf() }.add(key)
            // Each insert restarts the expiry clock, even when stocks is empty.
            updateExpiredTime(key)
        }
    }

    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Boolean = if (typeKClass != CandleStickChartStock::class) {
        // Types other than CandleStickChartStock are never reported as expired.
        false
    } else {
        val chartRequestValue = parseRequestValue(value)
        val key = CacheKey(
            chartRequestValue.commKey,
            chartRequestValue.minuteInterval,
            processingSteps,
            strategy
        )

        mutex.withLock {
            val expiredTime: Long? = expiredTimes[key]
            // A key with no recorded expiry counts as expired; otherwise it expires once its
            // stored millis fall before the current UTC time.
            expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis
        }
    }

    override suspend fun onInformation(information: AdditionalInformation) {
        withContext(defaultDispatcher) {
            if (information !is StockCalculation) return@withContext
            mutex.withLock {
                // Every cached key with this commKey is updated, across all intervals, steps and
                // strategies; the list copy is iterated while the entries for those keys are
                // rewritten.
                keysByType[CandleStickChartStock::class]?.toList().orEmpty()
                    .filter { it.commKey == information.commKey }
                    .forEach { key: CacheKey ->
                        val data = stocksByKey[key] ?: return@forEach
                        // Gives the tick's bucket for this interval; with integer division, tick
                        // index 7 and minuteInterval 5 give bucket 1, as does any index from 5
                        // through 9.
                        val index = information.index / key.minuteInterval
                        val newData = data
                            .lastOrNull()
                            .let { lastData: CandleStickChartStock? ->
                                if (lastData == null) {
                                    // An empty stored list becomes a single candle built from the
                                    // tick.
                                    listOf(information.toCandleStickChartStock(key.minuteInterval))
                                } else if (lastData.index < index) {
                                    // A tick in a later bucket than the last candle opens a new
                                    // candle at the end.
                                    data + information.toCandleStickChartStock(key.minuteInterval)
                                } else if (lastData.index == index && lastData.serialNumber < information.serialNumber) {
                                    // Same bucket and a newer serialNumber: the last candle is
                                    // updated in place. A tick without a close keeps the previous
                                    // high, low and close.
                                    val lastTradeData = lastData.copy(
                                        serialNumber = information.serialNumber,
                                        high = information.close?.coerceAtLeast(lastData.high ?: Double.NaN) ?: lastData.high,
                                        low = information.close?.coerceAtMost(lastData.low ?: Double.NaN) ?: lastData.low,
                                        tickVolume = lastData.tickVolume?.plus(information.volume ?: 0L),
                                        close = information.close ?: lastData.close,
                                        totalVolume = information.totalVolume,
                                        totalPrice = information.totalTransactionAmount,
                                        dealTimeMilli = information.timestamp,
                                    )
                                    // If lastData has no high or low, the NaN fallback makes the
                                    // tick's close the new high and low, because a close compared
                                    // with NaN is never smaller or larger; a null tickVolume stays
                                    // null. Only the last element is replaced.
                                    data.toMutableList().apply {
                                        set(data.lastIndex, lastTradeData)
                                    }
                                } else {
                                    // A tick from an earlier bucket, or from the same bucket
                                    // without a greater serialNumber, leaves the candles
                                    // unchanged, but the expiry below is still refreshed.
                                    data
                                }
                            }
                        stocksByKey[key] = newData
                        updateExpiredTime(key)
                    }
            }
        }
    }

    override suspend fun queryMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): List<AdditionalInformation> = withContext(defaultDispatcher) {
        if (typeKClass != CandleStickChartStock::class) return@withContext emptyList()
        val chartRequestValue = parseRequestValue(value)
        val key = CacheKey(
            chartRequestValue.commKey,
            chartRequestValue.minuteInterval,
            processingSteps,
            strategy
        )
        mutex.withLock {
            // Returns the stored list, or an empty list when the key is absent; expiry is not
            // checked here.
            stocksByKey[key] ?: emptyList()
        }
    }
}
