/*
 * Stores lists of AdditionalInformation in two maps that share one composite key: one map for the
 * lists and one for their expiry instants in epoch milliseconds. insertMultiple computes the
 * expiry with CacheTimeCalculator from the TimeProvider's UTC time, then writes both maps under
 * the mutex. isExpiredMultiple and queryMultiple only read under the mutex. Expired entries stay
 * until deleteMultiple or clearMultiple removes them, and queryMultiple returns them regardless of
 * expiry.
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
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.KClass

/**
 * In-memory cache of AdditionalInformation lists for multiple queries, keyed by type, key path,
 * value, processing steps and strategy. All map access goes through the mutex.
 */
internal class MemoryCacheMultipleManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheMultipleManager {

    /**
     * Guards both maps together so an entry and its expiry time are always added or removed as a
     * pair.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Expiry instants in epoch milliseconds, read only by isExpired.
     */
    private val expiredMap = mutableMapOf<CacheKey, Long>()

    /**
     * Every key here also has an entry in expiredMap, because both maps are written and removed
     * together.
     */
    private val cacheMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()

    /**
     * As a data class, keys built from equal arguments are equal and hash alike; lists compare by
     * content and order, so the same steps in a different order form a different key.
     */
    private data class CacheKey(
        val typeKClass: KClass<*>,
        val keyNamePath: List<String>,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy,
    )

    /**
     * Must run while holding the mutex. A key with no expiry counts as expired, as does one whose
     * expiry is before now; an expiry equal to the current millisecond is still valid.
     */
    private fun isExpired(key: CacheKey): Boolean {
        val expiredTime = expiredMap[key]
        return expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis
    }

    /**
     * The payloads are ignored: every entry of every key is dropped.
     */
    override suspend fun clearMultiple(payloads: List<Any>) {
        // Unlike the other methods, this one runs on the caller's dispatcher.
        mutex.withLock {
            expiredMap.clear()
            cacheMap.clear()
        }
    }

    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Unit = withContext(dispatcherProvider.compute()) {
        // The key is built outside the lock because it only reads the arguments.
        val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
        mutex.withLock {
            expiredMap.remove(cacheKey)
            cacheMap.remove(cacheKey)
        }
    }

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>,
    ): Unit = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
        // Computed before locking so the calculation does not hold the mutex. For example, with
        // Plus of 5 minutes, an insert at 12:00:00 UTC expires at 12:05:00.
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            timeProvider.utcTime(),
            strategy
        )
        mutex.withLock {
            // Inserting with an existing key replaces both the list and its expiry, so a rewrite
            // restarts the expiry time.
            cacheMap[cacheKey] = informationList
            expiredMap[cacheKey] = expiredTime.timeInMillis
        }
    }

    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
            mutex.withLock {
                isExpired(cacheKey)
            }
        }
    }

    override suspend fun queryMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
            mutex.withLock {
                // toList() returns a copy, so callers cannot change the stored list; a missing key
                // and a cached empty list both give an empty result.
                cacheMap[cacheKey]?.toList() ?: emptyList()
            }
        }
    }
}
