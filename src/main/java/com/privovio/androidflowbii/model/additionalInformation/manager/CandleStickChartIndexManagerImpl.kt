/*
 * Caches candlestick index lists in memory and folds live socket updates into them. Each entry is
 * keyed by the commKey and minuteInterval parsed from the JSON request value, plus the processing
 * steps and cache strategy. insertMultiple merges fetched lists, queryMultiple reads them,
 * deleteMultiple drops them, and isExpiredMultiple compares a stored expiry time with the current
 * UTC time. onInformation patches the tail of every cached list whose key has the same commKey.
 * The three maps are shared state, and every access to them goes through the one mutex. Only the
 * CandleStickChartIndex type is handled; other types are ignored, or answered with an empty list
 * or false.
 */
package com.privovio.androidflowbii.model.additionalInformation.manager

import com.privovio.androidflowbii.model.additionalInformation.data.CandleStickChartRequestValue
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget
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
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.KClass

class CandleStickChartIndexManagerImpl(
    private val gson: Gson,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : MemoryCacheMultipleManager,
    AdditionalInformationSocketReceiver {

    /**
     * Every read and write of keysByType, dataByKey and expiryByKey happens inside withLock on
     * this mutex.
     */
    private val mutex = Mutex()

    /**
     * Records which keys are cached per type, so onInformation can find the keys for a commKey.
     */
    private val keysByType: MutableMap<KClass<*>, MutableSet<CacheKey>> =
        mutableMapOf<KClass<*>, MutableSet<CacheKey>>()

    private val dataByKey: MutableMap<CacheKey, List<CandleStickChartIndex>> =
        mutableMapOf<CacheKey, List<CandleStickChartIndex>>()

    /**
     * Expiry moments in epoch milliseconds; a key with no entry here is reported as expired.
     */
    private val expiryByKey: MutableMap<CacheKey, Long> =
        mutableMapOf()

    /**
     * Puts insertData first, groups entries by index, and keeps the highest serialNumber in each
     * group, so a tie goes to the inserted entry. Example: old [(1,s5),(2,s5)] with insert
     * [(2,s7),(3,s1)] gives [(1,s5),(2,s7),(3,s1)], sorted by index.
     */
    private fun mergeData(
        oldData: List<CandleStickChartIndex>,
        insertData: List<CandleStickChartIndex>
    ): List<CandleStickChartIndex> {
        // With no old data the insert list is returned as given, neither sorted nor deduplicated.
        if (oldData.isEmpty()) {
            return insertData
        } else {
            return (insertData + oldData)
                .groupBy { it.index }
                .mapNotNull { entry ->
                    val array = entry.value

                    // groupBy never yields an empty group, so only the first two branches are
                    // reached.
                    when {
                        array.size == 1 -> {
                            array.first()
                        }
                        array.size > 1 -> {
                            array.maxByOrNull { it.serialNumber }
                        }
                        else -> {
                            // not allow
                            null
                        }
                    }
                }
                .sortedBy { it.index }
        }
    }

    private fun parseRequestValue(value: String): CandleStickChartRequestValue {
        return gson.fromJson(value, CandleStickChartRequestValue::class.java)
    }

    /**
     * Sets expiry to the current UTC time shifted by the strategy's rule. It runs on every insert
     * and on every live update, so the expiry moves forward while data keeps arriving.
     */
    private fun updateExpiry(key: CacheKey) {
        val now = timeProvider.utcTime()
        val toCalendar = cacheTimeCalculator.getExpiredTime(now, key.strategy)
        expiryByKey[key] = toCalendar.timeInMillis
    }

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = withContext(defaultDispatcher) {
        when (typeKClass) {
            CandleStickChartIndex::class -> {
                // Entries that are not CandleStickChartIndex are dropped silently.
                val castresult = informationList.filterIsInstance<CandleStickChartIndex>()
                val requestValue = parseRequestValue(value)

                val key = CacheKey(
                    requestValue.commKey,
                    requestValue.minuteInterval,
                    processingSteps,
                    strategy
                )

                key.also { cacheKey ->
                    // update memory
                    mutex.withLock {
                        dataByKey[cacheKey] = mergeData(
                            dataByKey.getOrPut(cacheKey) { emptyList() },
                            castresult
                        )
                        // record for expiry
                        keysByType.getOrPut(typeKClass) { mutableSetOf() }.add(cacheKey)

                        updateExpiry(cacheKey)
                    }
                }
            }
        }
    }

    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        withContext(context = defaultDispatcher) {
            when (typeKClass) {
                CandleStickChartIndex::class -> {
                    val requestValue = parseRequestValue(value)

                    val key = CacheKey(
                        requestValue.commKey,
                        requestValue.minuteInterval,
                        processingSteps,
                        strategy
                    )

                    // delete memory
                    mutex.withLock {
                        // The key must equal the inserted one in all four fields, including
                        // processingSteps and strategy, or nothing is removed.
                        expiryByKey.remove(key)

                        keysByType[typeKClass]?.remove(key)

                        dataByKey.remove(key)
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
    ): List<AdditionalInformation> = withContext(defaultDispatcher) {
        when (typeKClass) {
            CandleStickChartIndex::class -> {
                val requestValue = parseRequestValue(value)

                val key = CacheKey(
                    requestValue.commKey,
                    requestValue.minuteInterval,
                    processingSteps,
                    strategy
                )

                mutex.withLock {
                    // A missing key gives null, which orEmpty turns into an empty list.
                    dataByKey[key]
                }.orEmpty()
            }
            else -> {
                emptyList()
            }
        }
    }

    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        // Unlike the other cache methods, this one does not switch to defaultDispatcher, so it
        // runs on the caller's context.
        return when (typeKClass) {
            CandleStickChartIndex::class -> {
                val requestValue = parseRequestValue(value)

                val key = CacheKey(
                    requestValue.commKey,
                    requestValue.minuteInterval,
                    processingSteps,
                    strategy
                )

                mutex.withLock {
                    // A key that was never inserted, or was deleted or cleared, counts as expired.
                    val expired = expiryByKey[key] ?: return true

                    val now = timeProvider.utcTime().timeInMillis

                    // Strictly less than: an expiry equal to now still counts as valid.
                    expired < now
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * The payloads are ignored. keysByType is left in place, but onInformation skips those keys
     * because their data is gone.
     */
    override suspend fun clearMultiple(payloads: List<Any>) {
        mutex.withLock {
            expiryByKey.clear()
            dataByKey.clear()
        }
    }

    override suspend fun onInformation(information: AdditionalInformation) = withContext(defaultDispatcher) {
        // Only updates that can be turned into a candlestick entry are applied.
        if (information !is IndexCalculationTarget) {
            return@withContext
        }

        mutex.withLock {
            // The key set is copied before iteration. The match is on commKey alone, so every
            // interval, step list and strategy cached for that commKey receives the same update.
            val keys = keysByType[CandleStickChartIndex::class]?.toList().orEmpty()
                .filter { it.commKey == information.commKey }

            keys.forEach { key ->
                val oldData = dataByKey[key] ?: return@forEach

                val last = oldData.lastOrNull()

                // Example: the last entry has index 10 and serial 3. An update with index 11 is
                // appended. Index 10 with serial 4 replaces the last entry. Index 10 with serial
                // 2, or index 9, leaves the list unchanged. last is null only when an empty list
                // was stored.
                val newData = if (last == null) {
                    // 第一套走勢訊號,或是沒有任何走勢但有當前市價訊號, 則創建初始資料
                    listOf(information.toCandleStickChartIndex())

                } else if (last.index < information.index) {
                    // 走勢有資料 但新訊號index > 走勢最新的index, 表示新的一分鐘訊號,所以資料要疊加
                    oldData + information.toCandleStickChartIndex()

                } else if (
                    last.index == information.index &&
                    last.serialNumber < information.serialNumber
                ) {
                    // 走勢有資料 新訊號index == 走勢最新的index且serial number較新, 表示同一分鐘片段的最新一套買賣盤訊號,所以只替換剩餘資料即可
                    val newLast = last.copy(
                        serialNumber = information.serialNumber,
                        close = information.dealPrice,
                        changeRate = information.changeRate,
                        dealTimeInMillis = information.dealTimeInMillis
                    )
                    // The replacement is made in a copy, so the list that was stored before is not
                    // mutated. The new last entry keeps all of its other fields.
                    val list = oldData.toMutableList()
                    list[oldData.lastIndex] = newLast
                    list

                } else {
                    // 走勢有資料 新訊號index <= 走勢最新的index, 表示中間秒數資料，在此忽略
                    oldData
                }

                // The list is written back, and the expiry refreshed, even when the list did not
                // change.
                dataByKey[key] = newData

                // update expiry
                updateExpiry(key)
            }
        }
    }

    /**
     * Data-class equality compares all four fields, and processingSteps is compared element by
     * element, so keys built from equal request values match.
     */
    data class CacheKey(
        val commKey: String,
        val minuteInterval: Int,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
}
