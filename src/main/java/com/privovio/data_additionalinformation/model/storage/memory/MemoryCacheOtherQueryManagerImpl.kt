/*
 * Keeps query results for additional information in memory, along with an expiry time for each
 * entry, keyed by the full set of query parameters plus the cache strategy. Each public method
 * builds the same composite key and then touches the two maps while holding one mutex. Because of
 * that shared lock, the result map and the expiry map always change together. Insert writes both
 * maps, and the expiry check and the lookup read them separately. The lookup ignores expiry, so a
 * caller that wants fresh data should ask whether the entry has expired before querying.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * 預設其他依照[CacheStrategy]做cache的實作
 *
 * @param timeProvider 時間提供者
 * @param cacheTimeCalculator 時間計算
 * @param dispatcherProvider 協程調度提供者
 */
internal class MemoryCacheOtherQueryManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheOtherQueryManager {

    /**
     * The single lock that guards both maps. Holding it for every read and write keeps the two
     * maps consistent, with the same keys present in each.
     */
    private val mutex: Mutex = Mutex()

    /**
     * 其他附加資訊
     */
    private val informationCache: MutableMap<CacheKey, List<AdditionalInformation>> =
        mutableMapOf()

    /**
     * 附加資訊對應到的到期時間(毫秒)
     */
    private val expiredTimeCache: MutableMap<CacheKey, Long> = mutableMapOf()

    /**
     * Empties both maps inside one locked section, which drops every cached entry at once. After
     * this, every expiry check returns true and every query returns an empty list.
     */
    override suspend fun clearOtherQuery(payloads: List<Any>) {
        mutex.withLock {
            expiredTimeCache.clear()
            informationCache.clear()
        }
    }

    override suspend fun deleteOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        // Runs on the compute dispatcher. The key is built outside the lock so the locked section
        // stays short.
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // Removes the key from both maps under the same lock, so no entry can be left with
            // results but no expiry time, or the other way round.
            mutex.withLock {
                expiredTimeCache.remove(cacheKey)
                informationCache.remove(cacheKey)
            }
        }
    }

    override suspend fun insertOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                informationCache[cacheKey] = informationList
                // The expiry time is the current UTC time pushed forward by the strategy's rules.
                // Inserting again with the same key replaces both the results and the expiry time.
                val expiredTime = cacheTimeCalculator.getExpiredTime(
                    currentTime = timeProvider.utcTime(),
                    strategy = strategy
                )
                // Stored as epoch milliseconds, which is the unit the expiry check compares
                // against.
                expiredTimeCache[cacheKey] = expiredTime.timeInMillis
            }
        }
    }

    override suspend fun isExpiredOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                val expiredTime = expiredTimeCache[cacheKey]
                // A missing key counts as expired. If an entry expires at 1000, a check at time
                // 1000 returns false and a check at 1001 returns true.
                expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis
            }
        }
    }

    override suspend fun queryOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                // A missing key gives an empty list, so the caller cannot tell a missing entry
                // from a cached empty result. Expiry is not checked here.
                informationCache[cacheKey] ?: emptyList()
            }
        }
    }

    /**
     * Data-class equality compares all six fields, and the step lists are compared element by
     * element. Queries that differ only in strategy or step order are stored as separate entries.
     */
    private data class CacheKey(
        private val typeKClass: KClass<*>,
        private val requestType: String,
        private val responseType: String,
        private val value: String,
        private val processingSteps: List<ProcessingStep>,
        private val strategy: CacheStrategy
    )
}
