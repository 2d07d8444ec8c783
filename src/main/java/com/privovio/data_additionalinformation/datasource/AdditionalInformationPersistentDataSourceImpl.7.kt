package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

// Persistent data source. The multiple and other-query getters check whether the cache
// has expired, clear stale records when needed, fetch from the wrapped data source and
// store the fresh results.
class AdditionalInformationPersistentDataSourceImpl(
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val dataSource: AdditionalInformationDataSource,
    private val lazyCacheStore: Lazy<AdditionalInformationCacheStore>,
    private val cacheTimeCalculator: Lazy<CacheTimeCalculator>
) : AdditionalInformationDataSource {

    /**
     * Resolved on each access through the Lazy, so the store is only created when a getter first
     * touches the cache.
     */
    private val cacheStore
        get() = lazyCacheStore.value

    private val cacheCalculator
        get() = cacheTimeCalculator.value

    /**
     * Runs on the compute dispatcher. A cache hit returns stored records without calling the
     * wrapped data source.
     */
    override suspend fun getMultiple(
        kClass: KClass<*>,
        keys: List<String>,
        key: String,
        steps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        if (isMultipleCacheExpired(kClass, keys, key, steps).not()) {
            queryCacheMultiple(kClass, keys, key, steps)
        } else {
            // Stale records are removed before fetching. If the fetch then fails, no old records
            // remain for these keys and the failure Result is returned unchanged.
            deleteMultiple(kClass, keys, key, steps)
            // Typing the value as the multiple getter selects that interface's getMultiple on the
            // wrapped source.
            val getter: AdditionalInformationMultipleGetter = dataSource
            getter.getMultiple(kClass, keys, key, steps, cacheStrategy)
                .onSuccess {
                    // Only successful results are stored, together with the cacheStrategy passed
                    // in.
                    insertMultipleLocalCaches(
                        kClass = kClass,
                        keys = keys,
                        steps = steps,
                        key = key,
                        cacheStrategy = cacheStrategy,
                        inputs = it
                    )
                }
        }
    }

    override suspend fun getOtherQuery(
        kClass: KClass<*>,
        keys: String,
        secondKey: String,
        thirdKey: String,
        steps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // Same flow as getMultiple, keyed by the three query keys plus steps.
        if (isOtherCacheExpired(kClass, keys, secondKey, thirdKey, steps).not()) {
            queryCacheOtherQuery(kClass, keys, secondKey, thirdKey, steps)
        } else {
            deleteOtherQuery(kClass, keys, secondKey, thirdKey, steps)
            val getter: AdditionalInformationOtherQueryGetter = dataSource
            getter.getOtherQuery(kClass, keys, secondKey, thirdKey, steps, cacheStrategy)
                .onSuccess {
                    insertOtherLocalCaches(
                        kClass = kClass,
                        keys = keys,
                        secondKey = secondKey,
                        thirdKey = thirdKey,
                        steps = steps,
                        cacheStrategy = cacheStrategy,
                        inputs = it
                    )
                }
        }
    }
}
