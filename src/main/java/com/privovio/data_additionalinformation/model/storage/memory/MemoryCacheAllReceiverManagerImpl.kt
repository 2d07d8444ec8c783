/*
 * Keeps an in-memory cache of AdditionalInformation lists, keyed by type, processing steps and
 * strategy, with an expiry timestamp per key that CacheTimeCalculator derives from the strategy.
 * insertAll sorts a list by the type's target finder, if one is configured, then stores the list
 * and its expiry and records the key under its class. queryAll and isExpiredAll read that state
 * back. onInformation merges a single item into every unexpired list of its class, either
 * replacing the entry with the same target or adding it, and renews that list's expiry. All three
 * maps are read and written only while holding the one Mutex.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MemoryCacheAllReceiverManager] implement, store data by [Map], all operations
 * are supported and protected by [Mutex] lock.
 *
 * @property configHelper used to get sorting rule for information.
 * @property timeProvider provides the current UTC time.
 * @property cacheTimeCalculator generate expired time depend on cache strategy.
 */
class MemoryCacheAllReceiverManagerImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheAllReceiverManager {

    /**
     * A single lock guards cacheMap, expiredMap and cacheKeyMap, because they are plain mutable
     * maps shared across coroutines.
     */
    private val mutex = Mutex()
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val expiredMap = mutableMapOf<CacheKey, Long>()
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheKeyMap = mutableMapOf<KClass<*>, MutableSet<CacheKey>>()
    /**
     * Drops every cached list and expiry, so every key then reports expired; payloads is not read.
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
            // CacheKey is a data class, so it matches the key from insertAll only if the class,
            // the strategy and the processing step list are equal, including step order.
            val key = CacheKey(
                typeKClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // The key is removed from all three maps under one lock; the class's key set may
            // remain, empty.
            mutex.withLock {
                expiredMap.remove(key)
                cacheKeyMap[key.typeKClass]?.remove(key)
                cacheMap.remove(key)
            }
        }
    }

    override suspend fun insertAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // The expiry is measured from the moment of insertion.
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            currentTime = timeProvider.utcTime(),
            strategy = strategy
        )
        val additionalInformationConfig =
            configHelper.getConfig(typeKClass)
        val targetFinder = additionalInformationConfig.targetFinder
        // sortedBy is stable, so items with equal targets keep their input order; targets 3, 1, 2
        // become 1, 2, 3. Without a finder the list is stored unsorted.
        val sortedInformation = targetFinder?.let { finder ->
            informationList.sortedBy { information -> finder.getTarget(information) }
        } ?: informationList
        // Replaces any earlier list and expiry for this key.
        mutex.withLock {
            cacheMap[key] = sortedInformation
            cacheKeyMap.getOrPut(typeKClass, ::mutableSetOf).add(key)
            expiredMap[key] = expiredTime.timeInMillis
        }
    }

    override suspend fun isExpiredAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            strategy = strategy
        )
        mutex.withLock {
            isExpired(key = key)
        }
    }

    override suspend fun onInformation(information: AdditionalInformation) {
        withContext(dispatcherProvider.compute()) {
            val typeKClass = information::class
            val additionalInformationConfig =
                configHelper.getConfig(typeKClass)
            // Types without a target finder are never merged into cached lists.
            val targetFinder = additionalInformationConfig.targetFinder ?: return@withContext
            val target = targetFinder.getTarget(information)
            mutex.withLock {
                // If no key was ever inserted for this class, nothing is cached and nothing
                // changes.
                val cacheKeySet = cacheKeyMap[information::class] ?: return@withLock
                cacheKeySet.toList()
                    .forEach { key ->
                        val isExpired = isExpired(key = key)
                        if (!isExpired) {
                            // The stored list is copied, so the cached list is only changed by the
                            // store below.
                            val sortedInformation = cacheMap[key]?.toMutableList() ?: mutableListOf()
                            // On the list sorted by target, this returns the index of a match or
                            // minus the insertion point minus one; with targets 1, 3, 5, target 3
                            // gives 1 and target 4 gives -3.
                            val index = sortedInformation
                                .binarySearch { information ->
                                    targetFinder.getTarget(information).compareTo(target)
                                }
                            if (index >= 0) {
                                val originInformation = sortedInformation[index]
                                // Uses AdditionalInformation's own ordering: the entry is
                                // replaced, and the expiry renewed, only when the incoming item
                                // compares greater, otherwise the key is left as is.
                                if (originInformation < information) {
                                    sortedInformation[index] = information
                                    storeCache(
                                        key = key,
                                        list = sortedInformation
                                    )
                                }
                            } else {
                                // Appends and re-sorts instead of using the insertion point:
                                // adding target 4 to 1, 3, 5 gives 1, 3, 4, 5.
                                sortedInformation.add(information)
                                storeCache(
                                    key = key,
                                    list = sortedInformation.sortedBy {
                                        targetFinder.getTarget(it)
                                    }
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * The comparison is strict, so an expiry equal to the current time is not yet expired.
     */
    private fun isExpired(key: CacheKey): Boolean {
        val expiredTime = expiredMap[key]
        return if (expiredTime == null) {
            true
        } else {
            expiredTime < timeProvider.utcTime().timeInMillis
        }
    }

    /**
     * The caller must hold the mutex; the expiry restarts from now using the key's own strategy.
     */
    private fun storeCache(
        key: CacheKey,
        list: List<AdditionalInformation>
    ) {
        cacheMap[key] = list
        expiredMap[key] = cacheTimeCalculator.getExpiredTime(
            currentTime = timeProvider.utcTime(),
            strategy = key.strategy
        ).timeInMillis
    }

    override suspend fun queryAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation> = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            strategy = strategy
        )
        mutex.withLock {
            // Returns a copy, or an empty list for an unknown key; expiry is not checked here.
            cacheMap[key]?.toList() ?: listOf()
        }
    }

    /**
     * A key using to save target information to map, maintain by [Mutex].
     *
     * For example, query all by memory cache.
     * ```
     *
     * queryAll(
     *      processingSteps = processingSteps,
     *      typeKClass = Something::class,
     *      strategy = strategy
     * )
     *
     * will generate a key is
     * CacheKey(
     *      typeKClass = Something::class,
     *      processingSteps = processingSteps,
     *      strategy = strategy
     * )
     * ```
     */
    @VisibleForTesting
    data class CacheKey(
        val typeKClass: KClass<*>,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
}
