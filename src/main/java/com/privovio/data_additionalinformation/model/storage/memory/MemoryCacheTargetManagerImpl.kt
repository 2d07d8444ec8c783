/*
 * Keeps an in-memory cache of AdditionalInformation lists and a parallel map of expiry times in
 * epoch milliseconds, both keyed by the full set of lookup parameters. insertTarget works out the
 * expiry from the current UTC time and the strategy, then writes both maps together under one
 * mutex. deleteTarget and clearTarget remove entries from both maps, and the read methods use the
 * same lock. queryTarget returns stored data even after it expires; only isExpiredTarget reports
 * whether the entry has expired.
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

internal class MemoryCacheTargetManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheTargetManager {

    /**
     * Guards both maps, so an entry's data and its expiry are always added or removed together.
     */
    private val mutex: Mutex = Mutex()

    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val expiredMap = mutableMapOf<CacheKey, Long>()

    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    data class CacheKey(
        val typeKClass: KClass<*>,
        val keyNamePath: List<String>,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy,
    )

    // A key without a stored expiry time counts as expired.
    private fun isExpired(key: CacheKey): Boolean {
        val expiredTime = expiredMap[key]
        // The comparison is strict: with a stored time of 1000, a current time of 1000 is still
        // valid and 1001 is expired.
        return expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis
    }

    /**
     * Ignores payloads and empties both maps; unlike the other operations, it runs on the caller's
     * dispatcher.
     */
    override suspend fun clearTarget(payloads: List<Any>) {
        mutex.withLock {
            expiredMap.clear()
            cacheMap.clear()
        }
    }

    override suspend fun deleteTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Unit = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
        mutex.withLock {
            expiredMap.remove(cacheKey)
            cacheMap.remove(cacheKey)
        }
    }

    override suspend fun insertTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>,
    ): Unit = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
        // The expiry is computed before taking the lock, so the critical section covers only the
        // two map writes; inserting the same key again replaces both the data and its expiry.
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            timeProvider.utcTime(),
            strategy
        )
        mutex.withLock {
            cacheMap[cacheKey] = informationList
            expiredMap[cacheKey] = expiredTime.timeInMillis
        }
    }

    override suspend fun isExpiredTarget(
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

    override suspend fun queryTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(typeKClass, keyNamePath, value, processingSteps, strategy)
            mutex.withLock {
                // toList hands back a new list rather than the stored one; a missing key gives an
                // empty list, which looks the same as a stored empty list.
                cacheMap[cacheKey]?.toList() ?: emptyList()
            }
        }
    }
}
