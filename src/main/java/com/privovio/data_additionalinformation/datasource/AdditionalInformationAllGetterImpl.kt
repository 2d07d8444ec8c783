/*
 * Puts a memory cache in front of another AdditionalInformationAllGetter for the same type, class
 * and processing steps. getAll asks the memory manager whether its entry has expired. If it has
 * not, the answer comes from memory. If it has, the entry is deleted, the wrapped getter is asked,
 * and a successful list is written back. onClearAll clears memory only when asked to, then always
 * forwards the clear to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * An implementation version of getter that retrieve all additional information with retrieving through specified strategy.
 *
 * @param dispatcherProvider coroutine dispatcher provider
 * @param cacheManagerAll get and save data to memory.
 * @param allGetter get from remote and local.
 */
class AdditionalInformationAllGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheManagerAll: MemoryCacheAllManager = MemoryCacheAllManagerImpl(dispatcherProvider = dispatcherProvider),
    private val allGetter: AdditionalInformationAllGetter
) : AdditionalInformationAllGetter {

    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // The block runs on the compute dispatcher. Each return@withContext supplies the block's
        // value, which getAll then returns.
        return withContext(dispatcherProvider.compute()) {
            //check is memory expired
            val isExpired = cacheManagerAll.isExpiredAll(
                strategy = strategy,
                typeKClass = typeKClass,
                processingSteps = processingSteps
            )
            // Only queryAll sits inside the try. An exception from isExpiredAll or deleteAll is
            // thrown to the caller instead of being wrapped in a Result.
            if (!isExpired) {
                //We can trust on this data.
                try {
                    val info = cacheManagerAll.queryAll(
                        strategy = strategy,
                        typeKClass = typeKClass,
                        processingSteps = processingSteps
                    )
                    // The memory list is returned without calling the wrapped getter.
                    return@withContext Result.success(info)
                } catch (e: Throwable) {
                    return@withContext Result.failure(e)
                }
            }
            //data is expired. delete then query again.
            cacheManagerAll.deleteAll(
                strategy = strategy,
                typeKClass = typeKClass,
                processingSteps = processingSteps
            )
            // The wrapped getter gets the same strategy, so it decides for itself between remote
            // and local.
            val result = allGetter.getAll(
                typeKClass = typeKClass,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // A failed result is never inserted, so memory stays empty after the delete above.
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was just checked.
                val additionalInformationList = result.getOrThrow()
                cacheManagerAll.insertAll(
                    strategy = strategy,
                    typeKClass = typeKClass,
                    processingSteps = processingSteps,
                    informationList = additionalInformationList
                )
            }
            // The wrapped getter's result is returned unchanged, whether it succeeded or failed.
            return@withContext result
        }
    }

    private fun hasMemoryClearType(payloads: List<Any>): Boolean {
        val clearTypes = payloads.filterIsInstance<ClearType>()
        if (clearTypes.isNotEmpty()) {
            // Entries that are not ClearType are ignored. For example, a list holding only a
            // String gives false.
            return clearTypes.any { clearType ->
                clearType == ClearType.Memory
            }
        }
        return false
    }

    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        //check does it has memory type
        if (hasMemoryClearType(payloads)) {
            // The whole payload list is passed on, not only the ClearType entries.
            cacheManagerAll.clearAll(payloads)
        }
        // This runs even when memory was not cleared.
        allGetter.onClearAll(typeKClass = typeKClass, payloads = payloads)
    }
}
