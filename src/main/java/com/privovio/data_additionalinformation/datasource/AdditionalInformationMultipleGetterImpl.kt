/*
 * Serves lists of additional information through a memory cache that sits in front of another
 * multiple getter passed in as a constructor argument. A fetch runs on the compute dispatcher and
 * first asks the cache manager whether the entry for the given type, request types, response type,
 * processing steps and strategy has expired. If it has, the entry is deleted, the wrapped getter
 * is called, and a successful result is stored again. If it has not, the cached list is returned.
 * Clearing empties the memory cache only when the payloads ask for it, and then always passes the
 * request on to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheMultipleManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheMultipleManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * The implementation of [AdditionalInformationMultipleGetter]
 * Get data from Memory Cache first, If Memory Cache is expired, then execute by origin getter.
 * Cache the data if get data from origin getter correctly
 *
 * @property dispatcherProvider see [DispatcherProvider]
 */
class AdditionalInformationMultipleGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val memoryCacheManager: MemoryCacheMultipleManager = MemoryCacheMultipleManagerImpl(dispatcherProvider = dispatcherProvider),
    private val multipleGetter: AdditionalInformationMultipleGetter
) : AdditionalInformationMultipleGetter {

    /**
     * The same five arguments go to every cache-manager call and to the wrapped getter, so all of
     * them read and write the same cache entry; the result is either the wrapped getter's Result
     * or the cached list wrapped in a Result.
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        requestTypes: List<String>,
        responseType: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(context = dispatcherProvider.compute()) {
        // check memory cache isExpiredMultiple or not
        when (val isExpiredResult =
            memoryCacheManager.isExpiredMultiple(
                typeKClass = typeKClass,
                keyNamePath = requestTypes,
                value = responseType,
                processingSteps = processingSteps,
                strategy = strategy
            )) {
            // The expired entry is deleted before fetching, so if the fetch fails, no stale entry
            // is left in the cache.
            true -> {
                // isExpiredMultiple
                // remove data from memory cache
                memoryCacheManager.deleteMultiple(
                    typeKClass = typeKClass,
                    keyNamePath = requestTypes,
                    value = responseType,
                    processingSteps = processingSteps,
                    strategy = strategy
                )

                // get data from origin getter
                val getMultipleResult = multipleGetter.getMultiple(
                    typeKClass = typeKClass,
                    keyNamePath = requestTypes,
                    value = responseType,
                    processingSteps = processingSteps,
                    strategy = strategy
                )

                // cache data when getting data success
                if (getMultipleResult.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked; a failed result
                    // is returned to the caller without being cached.
                    memoryCacheManager.insertMultiple(
                        typeKClass = typeKClass,
                        keyNamePath = requestTypes,
                        value = responseType,
                        processingSteps = processingSteps,
                        strategy = strategy,
                        informationList = getMultipleResult.getOrThrow()
                    )
                }

                // return data
                getMultipleResult
            }

            // The cache entry is still valid, so the wrapped getter is not called at all.
            false -> {
                // not isExpiredMultiple
                // get data from memory cache
                try {
                    // Any exception from the cache query is caught below and returned as
                    // Result.failure, so this branch reports errors the same way the fetch branch
                    // does.
                    val queryDatum = memoryCacheManager.queryMultiple(
                        typeKClass = typeKClass,
                        keyNamePath = requestTypes,
                        value = responseType,
                        processingSteps = processingSteps,
                        strategy = strategy
                    )
                    Result.success(queryDatum)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
        }
    }

    /**
     * The memory cache is cleared first, and the wrapped getter is then always called with the
     * same payloads, whatever they contain.
     */
    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        if (payloads.isFirstClearTypeMemory())
            memoryCacheManager.clearMultiple(payloads = payloads)
        multipleGetter.onClearMultiple(typeKClass = typeKClass, payloads = payloads)
    }

    /**
     * Is find the [ClearType.Memory] in this list, if exist will be return true, otherwise, return false.
     */
    private fun List<Any>.isFirstClearTypeMemory(): Boolean {
        // Items that are not ClearType are ignored. For example, [someString, ClearType.Memory]
        // gives true, while an empty list or a list with no ClearType.Memory gives false.
        return filterIsInstance(ClearType::class.java).any { it == ClearType.Memory }
    }
}
