/*
 * Keeps futures candlestick lists in memory, keyed by commodity key, minute interval, processing
 * steps and cache strategy. insertMultiple merges fetched lists into the store and registers the
 * key; onInformation then patches live ticks into every registered list whose commKey matches.
 * queryMultiple reads a list, isExpiredMultiple checks its expiry, and deleteMultiple and
 * clearMultiple drop entries. The three maps share one Mutex, and every read or write of them
 * happens inside it. A key must be inserted before ticks can reach it, and calls for any type
 * other than CandleStickChartFutures are ignored.
 */
package com.privovio.androidflowbii.model.additionalInformation.manager

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheMultipleManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class CandleStickChartFuturesManagerImpl(
    private val gson: Gson,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : MemoryCacheMultipleManager, AdditionalInformationSocketReceiver {

    /**
     * 共用鎖保證使用可以按照順序不會大亂
     */
    private val mutex = Mutex()

    /**
     * 類型對應 SocketKey
     * 主要用來保存 SDK 接入端有呼叫過的 [KClass] - [CacheKey]
     * 這樣才可以知道 [onInformation] info 是否要接收
     */
    private val typeSocketKeyMap = mutableMapOf<KClass<*>, MutableSet<CacheKey>>()
    /**
     * Each key's candle list, sorted by ascending index after mergeData, so its last element is
     * the newest candle that onInformation extends or replaces.
     */
    private val socketKeyDataMap = mutableMapOf<CacheKey, List<CandleStickChartFutures>>()

    /**
     * Epoch milliseconds after which a key counts as expired; isExpiredMultiple treats a missing
     * entry as expired.
     */
    private val socketKeyExpiredTime = mutableMapOf<CacheKey, Long>()

    /**
     * Equality uses all four fields, so the same commKey at 1 and 5 minute intervals gives two
     * separate entries, yet onInformation updates both because it matches on commKey alone.
     */
    data class CacheKey(
        val commKey: String,
        val minuteInterval: Int,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )

    /**
     * 合併資料
     *
     * 合併規則:
     * 1. 依 index 將 [newData] 與 [oldData] 分組.
     * 2. 檢查同把 index 取得資料間 的 serialNumber 比誰大, 保留較大者.
     * 3. 依 index 排序.
     */
    private fun mergeData(
        oldData: List<CandleStickChartFutures>,
        newData: List<CandleStickChartFutures>
    ): List<CandleStickChartFutures> {
        // With no old data, newData is returned as given, neither deduplicated by index nor
        // sorted.
        return if (oldData.isEmpty()) {
            newData
        } else {
            (newData + oldData).groupBy {
                it.index
            }.mapNotNull {
                if (it.value.size == 1) {
                    it.value.first()
                } else if (it.value.size > 1) {
                    it.value.drop(1).fold(it.value.first()) { result, element ->
                        if (result.serialNumber < element.serialNumber) {
                            element
                        } else {
                            result
                        }
                    }
                } else {
                    null
                }
            }.sortedBy {
                // Ascending index order puts the latest candle last, which the append and replace
                // logic in onInformation depends on.
                it.index
            }
        }
    }

    /**
     * 轉換 json 成 [CandleStickChartRequestValue]
     */
    private fun parseRequestValue(value: String) = gson.fromJson<CandleStickChartRequestValue>(
        value,
        CandleStickChartRequestValue::class.java
    )

    /**
     * 更新 key 的到期時間
     */
    private fun updateExpiredTime(key: CacheKey) {
        // The expiry moment comes from the current UTC time and the key's own strategy, so keys
        // with different strategies expire at different times.
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            currentTime = timeProvider.utcTime(),
            strategy = key.strategy
        )
        socketKeyExpiredTime[key] = expiredTime.timeInMillis
    }

    /**
     * payloads is unused, and typeSocketKeyMap survives, so keys stay registered with no data;
     * onInformation then skips them and isExpiredMultiple reports them expired.
     */
    override suspend fun clearMultiple(payloads: List<Any>) {
        mutex.withLock {
            socketKeyExpiredTime.clear()
            socketKeyDataMap.clear()
        }
    }

    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        withContext(defaultDispatcher) {
            if (typeKClass != CandleStickChartFutures::class) return@withContext

            // The JSON request value supplies commKey and minuteInterval, and it is parsed before
            // the lock is taken.
            val requestValue = parseRequestValue(value)
            val key = CacheKey(
                commKey = requestValue.commKey,
                minuteInterval = requestValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                // The key is removed from all three maps in one locked step, so later ticks no
                // longer reach it.
                socketKeyExpiredTime.remove(key)
                typeSocketKeyMap[typeKClass]?.remove(key)
                socketKeyDataMap.remove(key)
            }
        }
    }

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        withContext(defaultDispatcher) {
            if (typeKClass != CandleStickChartFutures::class) return@withContext

            // Non-candle items are dropped; even an empty result still registers the key and
            // refreshes its expiry.
            informationList.filterIsInstance<CandleStickChartFutures>().also { candleStickChartFuturesList ->
                val requestValue = parseRequestValue(value)

                val key = CacheKey(
                    commKey = requestValue.commKey,
                    minuteInterval = requestValue.minuteInterval,
                    processingSteps = processingSteps,
                    strategy = strategy
                )

                mutex.withLock {
                    // getOrPut stores an empty list for a new key, so the first insert keeps the
                    // fetched list exactly as given.
                    socketKeyDataMap[key] = mergeData(
                        oldData = socketKeyDataMap.getOrPut(key) { emptyList() },
                        newData = candleStickChartFuturesList
                    )

                    typeSocketKeyMap.getOrPut(typeKClass) {
                        mutableSetOf()
                    }.also { keySet ->
                        keySet.add(key)
                    }

                    // Each insert pushes the expiry forward, even when the merge changed nothing.
                    updateExpiredTime(key)
                }
            }
        }
    }

    /**
     * Unlike the other calls, this one stays on the caller's dispatcher and parses the JSON there.
     */
    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return if (typeKClass != CandleStickChartFutures::class) {
            false
        } else {
            val requestValue = parseRequestValue(value)

            val key = CacheKey(
                commKey = requestValue.commKey,
                minuteInterval = requestValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy
            )


            mutex.withLock {
                // A missing key counts as expired; a stored one expires only once the current time
                // is strictly past it.
                socketKeyExpiredTime[key]?.let { timeInMillis ->
                    timeProvider.utcTime().timeInMillis > timeInMillis
                } ?: true
            }
        }
    }

    override suspend fun onInformation(information: AdditionalInformation) {
        withContext(defaultDispatcher) {
            // Only FuturesCalculationTarget ticks are applied, and they are matched to keys by
            // commKey only.
            if (information !is FuturesCalculationTarget) return@withContext

            mutex.withLock {
                // The key set is copied before iteration, and keys with no entry in
                // socketKeyDataMap are skipped.
                typeSocketKeyMap[CandleStickChartFutures::class]?.toList().orEmpty().filter {
                    it.commKey == information.commKey
                }.forEach { key ->
                    socketKeyDataMap[key]?.also { data ->
                        val newData = data.lastOrNull()?.let { lastData ->
                            if (lastData.index < information.index) {
                                // A tick with a higher index opens a new candle: last index 10 and
                                // tick index 11 gives an appended candle.
                                data + information.toCandleStickChartFutures()
                            } else if (lastData.index == information.index &&
                                lastData.serialNumber < information.serialNumber
                            ) {
                                // Same index with a newer serial updates the running candle's
                                // serialNumber, close, changeRate and deal time, and copies its
                                // other fields unchanged.
                                val newLastData = lastData.copy(
                                    serialNumber = information.serialNumber,
                                    close = information.dealPrice,
                                    changeRate = information.changeRate,
                                    dealTimeInMillis = information.dealTimeInMillis
                                )

                                data.toMutableList().also { mutableList ->
                                    mutableList[data.lastIndex] = newLastData
                                }
                            } else {
                                // Older indexes and stale serials leave the list untouched.
                                data
                            }
                        } ?: listOf(information.toCandleStickChartFutures())
                        socketKeyDataMap[key] = newData
                        // Expiry is refreshed for every matching key, including keys whose list
                        // did not change.
                        updateExpiredTime(key)
                    }
                }
            }
        }
    }

    override suspend fun queryMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return withContext(defaultDispatcher) {
            // Other types yield an empty list instead of an error.
            if (typeKClass != CandleStickChartFutures::class) return@withContext emptyList()

            val requestValue = parseRequestValue(value)

            val key = CacheKey(
                commKey = requestValue.commKey,
                minuteInterval = requestValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                // Expiry is not checked here; an unknown key gives an empty list, and an expired
                // key still returns its stored candles.
                socketKeyDataMap[key].orEmpty()
            }
        }
    }
}
