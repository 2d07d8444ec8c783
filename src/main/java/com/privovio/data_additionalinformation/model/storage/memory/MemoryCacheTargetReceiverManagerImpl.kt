/*
 * Keeps lists of AdditionalInformation in memory, each under a composite key, together with an
 * expiry deadline for each key. insertTarget stores a list, sorted by the type's target finder
 * when the config has one, along with its deadline, and indexes the key under its type.
 * onInformation then merges single updates into every unexpired list of the same runtime class and
 * keeps target order. All three maps are read and written only while the mutex is held.
 * queryTarget does not look at deadlines; isExpiredTarget reports expiry separately.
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

internal class MemoryCacheTargetReceiverManagerImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheTargetReceiverManager {

    /**
     * Mutex is not reentrant, so isExpired and putCache take no lock themselves and must only be
     * called by code that already holds this one.
     */
    private val mutex = Mutex()

    /**
     * Deadline per key in UTC epoch milliseconds; a key with no entry counts as expired.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val expiredMap = mutableMapOf<CacheKey, Long>()

    /**
     * Lists are kept sorted by target whenever the type has a target finder, which the
     * binarySearch in onInformation depends on.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()

    /**
     * Index from type to its keys so onInformation can reach every cached list of an information's
     * class; clearTarget leaves it intact, and the cleared keys are then skipped as expired
     * because their deadlines are gone.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val cacheKeyMap = mutableMapOf<KClass<*>, MutableSet<CacheKey>>()

    /**
     * The comparison is strict: with a deadline of 1000, a time of 1000 is still valid and 1001 is
     * expired.
     */
    private fun isExpired(key: CacheKey): Boolean {
        val deadline = expiredMap[key]
        return deadline == null || deadline < timeProvider.utcTime().timeInMillis
    }

    /**
     * Also resets the deadline from the current time, so every merged update extends the entry's
     * lifetime according to its strategy.
     */
    private fun putCache(key: CacheKey, list: List<AdditionalInformation>) {
        cacheMap[key] = list
        val deadline = cacheTimeCalculator.getExpiredTime(
            timeProvider.utcTime(),
            key.strategy
        ).timeInMillis
        expiredMap[key] = deadline
    }

    override suspend fun clearTarget(payloads: List<Any>) {
        mutex.withLock {
            expiredMap.clear()
            cacheMap.clear()
        }
    }

    /**
     * Removal only matches when all five key fields are equal, strategy included, because CacheKey
     * uses data-class equality.
     */
    override suspend fun deleteTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                expiredMap.remove(cacheKey)
                cacheKeyMap[typeKClass]?.remove(cacheKey)
                cacheMap.remove(cacheKey)
            }
        }
    }

    override suspend fun insertTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // The deadline is computed from the insert time, before the lock is taken.
            val deadline = cacheTimeCalculator.getExpiredTime(
                timeProvider.utcTime(),
                strategy
            ).timeInMillis
            val calculator = configHelper.getConfig(typeKClass).targetFinder
            // Without a target finder the list is stored in the given order; onInformation returns
            // early for such types, so it never merges into these lists.
            val newList = calculator?.let { finder ->
                informationList.sortedBy { finder.getTarget(it) }
            } ?: informationList
            mutex.withLock {
                cacheMap[cacheKey] = newList
                cacheKeyMap.getOrPut(typeKClass) { mutableSetOf() }.add(cacheKey)
                expiredMap[cacheKey] = deadline
            }
        }
    }

    override suspend fun isExpiredTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            mutex.withLock {
                isExpired(cacheKey)
            }
        }
    }

    // Merges the incoming information into every unexpired cached list of its type,
    // replacing an older entry with the same target or inserting it in target order.
    override suspend fun onInformation(information: AdditionalInformation) {
        withContext(dispatcherProvider.compute()) {
            val ownerKClass = information::class
            val calculator = configHelper.getConfig(ownerKClass).targetFinder ?: return@withContext
            val target = calculator.getTarget(information)
            mutex.withLock {
                // Iterates a copy of the key set; the key for the exact runtime class must have
                // been used at insert for a list to be found.
                val cacheKeys = cacheKeyMap[ownerKClass]?.toList() ?: emptyList()
                cacheKeys.forEach { cacheKey ->
                    val isExpired = isExpired(cacheKey)
                    if (isExpired) {
                        return@forEach
                    }
                    val oldInformationList = cacheMap[cacheKey] ?: emptyList()
                    // Returns a matching index, or minus the insertion point minus one when
                    // absent; with duplicate targets any one match may be returned.
                    val index = oldInformationList.binarySearch {
                        calculator.getTarget(it).compareTo(target)
                    }
                    val newList = oldInformationList.toMutableList()
                    if (index >= 0) {
                        val oldInformation = oldInformationList[index]
                        // Uses AdditionalInformation's own ordering; when the old entry is equal
                        // or greater, both the list and its deadline are left unchanged.
                        val isNewer = oldInformation < information
                        if (isNewer) {
                            newList[index] = information
                            putCache(cacheKey, newList)
                        }
                    } else {
                        // Appends and re-sorts instead of inserting at the found point, e.g.
                        // targets [1, 3] plus 2 give [1, 2, 3].
                        newList.add(information)
                        val sortedInformationList =
                            newList.sortedBy { calculator.getTarget(it) }
                        putCache(cacheKey, sortedInformationList)
                    }
                }
            }
        }
    }

    override suspend fun queryTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // Returns a copy even when the deadline has passed, and an empty list when the key was
            // never stored.
            mutex.withLock { cacheMap[cacheKey]?.toList() ?: emptyList() }
        }
    }

    /**
     * Equality covers all five fields, and lists compare element by element, so the same path in
     * another order is a different key.
     */
    @VisibleForTesting
    data class CacheKey(
        val typeKClass: KClass<*>,
        val keyNamePath: List<String>,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
}
