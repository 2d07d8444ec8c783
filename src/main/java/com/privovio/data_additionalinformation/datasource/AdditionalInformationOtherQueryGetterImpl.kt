package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheOtherQueryManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheOtherQueryManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Implementation of [AdditionalInformationOtherQueryGetter] that wraps another getter
 * and manages caching using a [cacheManagerOtherQuery].
 *
 * It first checks if the requested data is valid in the cache. If so, it returns from the cache.
 * Otherwise, it fetches from the wrapped getter, caches the result, and returns it.
 *
 * @property dispatcherProvider Provides the required CoroutineDispatcher.
 * @property cacheManagerOtherQuery Manages the in-memory cache for other queries.
 * @property otherQueryGetter The delegate that actually fetches the data.
 */
class AdditionalInformationOtherQueryGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheManagerOtherQuery: MemoryCacheOtherQueryManager = MemoryCacheOtherQueryManagerImpl(dispatcherProvider = dispatcherProvider),
    private val otherQueryGetter: AdditionalInformationOtherQueryGetter
) : AdditionalInformationOtherQueryGetter {

    /**
     * The same six arguments are passed to every cache call, so expiry, read, delete and insert
     * all refer to one entry.
     */
    override suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        additionalInformation: String,
        primaryKey: String,
        secondaryKey: String,
        processingSteps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Every cache check and the wrapped getter's call run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            val isExpired = cacheManagerOtherQuery.isExpiredOtherQuery(
                typeKClass,
                additionalInformation,
                primaryKey,
                secondaryKey,
                processingSteps,
                cacheStrategy
            )

            if (isExpired.not()) {
                // If data exists in cache and is not expired, return it from cache.
                runCatching {
                    // A failure while reading the cache comes back as a failed Result instead of
                    // being thrown, and the source is not tried as a fallback.
                    cacheManagerOtherQuery.queryOtherQuery(
                        typeKClass,
                        additionalInformation,
                        primaryKey,
                        secondaryKey,
                        processingSteps,
                        cacheStrategy
                    )
                }
            } else {
                // If data is expired or not in cache, clear the old entry (if any) and fetch from the source.
                cacheManagerOtherQuery.deleteOtherQuery(
                    typeKClass,
                    additionalInformation,
                    primaryKey,
                    secondaryKey,
                    processingSteps,
                    cacheStrategy
                )
                // This runs after the delete, so a stale entry is gone even when this fetch fails.
                val result = otherQueryGetter.getOtherQuery(
                    typeKClass,
                    additionalInformation,
                    primaryKey,
                    secondaryKey,
                    processingSteps,
                    cacheStrategy
                )
                // Only successful results are cached. Because the old entry was already deleted, a
                // failed fetch leaves nothing cached, so the next call goes to the source again.
                if (result.isSuccess) {
                    cacheManagerOtherQuery.insertOtherQuery(
                        typeKClass,
                        additionalInformation,
                        primaryKey,
                        secondaryKey,
                        processingSteps,
                        cacheStrategy,
                        result.getOrThrow()
                    )
                }
                // The wrapped getter's result is returned unchanged, including a failure.
                result
            }
        }
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        if (payloads.isMemoryOnly()) {
            cacheManagerOtherQuery.clearOtherQuery(payloads)
        }
        // The wrapped getter is always told to clear, whether or not the memory cache was cleared
        // here.
        otherQueryGetter.onClearOtherQuery(typeKClass, payloads)
    }

    /**
     * Checks whether the payloads request clearing the memory cache.
     *
     * @return `true` if [ClearType.Memory] is present in the payloads, `false` otherwise.
     */
    private fun List<Any>.isMemoryOnly(): Boolean {
        // Payloads that are not ClearType are ignored; an empty list gives false.
        return filterIsInstance<ClearType>().any { it == ClearType.Memory }
    }
}
