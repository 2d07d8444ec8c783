/*
 * Keeps lists of AdditionalInformation in memory, each under a key built from a class, a
 * processing-step list and a cache strategy, together with an expiry time in epoch milliseconds.
 * insertAll computes the expiry from the strategy and the current UTC time, then stores the list
 * and its expiry together. isExpiredAll compares that stored expiry with the current time.
 * queryAll returns the stored list whether or not it has expired, so callers decide freshness
 * separately. One mutex guards both maps, and every method except clearAll switches to the compute
 * dispatcher first.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.KClass

/**
 * 管理所有追蹤過的 AdditionalInformation 類型資料，儲存在 Memory 中
 */
class MemoryCacheAllManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheAllManager {

    /**
     * Guards both maps as one unit so that a key's list and its expiry are written and removed
     * together; Mutex is not reentrant, so helpers called inside withLock must not lock again.
     */
    private val mutex = Mutex()

    /**
     * Entries stay here after their expiry passes and are removed only by deleteAll or clearAll.
     */
    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheMap: MutableMap<CacheKey, List<AdditionalInformation>> = mutableMapOf()

    /**
     * A key missing from this map is reported as expired.
     */
    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val expiredMap: MutableMap<CacheKey, Long> = mutableMapOf()

    /**
     * The payloads argument is not read; both maps are emptied under the lock on the caller's
     * dispatcher.
     */
    override suspend fun clearAll(payloads: List<Any>) {
        mutex.withLock {
            expiredMap.clear()
            cacheMap.clear()
        }
    }

    override suspend fun deleteAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ) {
        withContext(dispatcherProvider.compute()) {
            // As a data class key, it matches only the same class, an equal step list in the same
            // order and an equal strategy.
            val cacheKey = CacheKey(
                kClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                expiredMap.remove(cacheKey)
                cacheMap.remove(cacheKey)
            }
        }
    }

    override suspend fun insertAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                kClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // The expiry is computed before taking the lock, which keeps the time read outside the
            // critical section.
            val expiredTime = cacheTimeCalculator.getExpiredTime(
                currentTime = timeProvider.utcTime(),
                strategy = strategy
            )
            mutex.withLock {
                // Inserting again under an existing key replaces the list and resets its expiry.
                cacheMap[cacheKey] = informationList
                expiredMap[cacheKey] = expiredTime.timeInMillis
            }
        }
    }

    /**
     * 若傳入的類型沒有追蹤，直接回傳 true
     */
    override suspend fun isExpiredAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                kClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                isExpired(cacheKey)
            }
        }
    }

    /**
     * The caller must already hold the mutex. With a stored expiry of 1000, a current time of 1001
     * returns true, while a current time of 1000 returns false, because the comparison is strict.
     */
    private fun isExpired(key: CacheKey): Boolean {
        val expiredTimeInMillis = expiredMap[key]
        return when {
            expiredTimeInMillis == null -> true

            expiredTimeInMillis < timeProvider.utcTime().timeInMillis -> true

            else -> false
        }
    }

    override suspend fun queryAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                kClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                // An untracked key yields an empty list, and expiry is not checked here.
                cacheMap[cacheKey]?.toList() ?: emptyList()
            }
        }
    }

    /**
     * 每個 class 加上特定的設定才當作唯一的 key
     */
    @VisibleForTesting
    internal data class CacheKey(
        val kClass: KClass<*>,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
}
