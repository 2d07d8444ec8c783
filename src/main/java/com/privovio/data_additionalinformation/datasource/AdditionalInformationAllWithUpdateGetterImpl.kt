/*
 * Wraps another AdditionalInformationAllGetter with an in-memory cache that is kept current
 * through websocket sources. getAll answers from the cache while it is not expired. Otherwise it
 * registers the type's configured sources with the websocket data source, passing the cache
 * manager as receiver, drops stale entries, fetches from the wrapped getter and stores successful
 * results. onClearAll clears the memory cache only for memory clear requests, then forwards the
 * clear to the wrapped getter. Both getAll and registration run on the compute dispatcher.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllReceiverManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllReceiverManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class AdditionalInformationAllWithUpdateGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheManagerAllReceiver: MemoryCacheAllReceiverManager =
        MemoryCacheAllReceiverManagerImpl(
            configHelper = configHelper,
            dispatcherProvider = dispatcherProvider
        ),
    private val allGetter: AdditionalInformationAllGetter
) : AdditionalInformationAllGetter {
    /**
     * Held only while registering sources, so concurrent expired reads do not interleave their
     * register calls.
     */
    private val mutex = Mutex()

    /**
     * 檢查 [ClearType] 是否有裝記憶體
     */
    private fun isMemoryOnly(list: List<Any>): Boolean {
        // Only ClearType entries in the payload count and other objects are ignored, so a payload
        // with no ClearType yields false.
        val types = list.filterIsInstance<ClearType>()
        return if (types.isEmpty()) {
            false
        } else {
            types.any { type -> type == ClearType.Memory }
        }
    }

    /**
     * 註冊監聽 [KClass] 是哪些來源
     */
    private suspend fun registerSources(
        typeKClass: KClass<*>
    ) = withContext(dispatcherProvider.compute()) {
        val model = configHelper.getConfig(typeKClass)
        mutex.withLock {
            model.sources.forEach { source ->
                this@AdditionalInformationAllWithUpdateGetterImpl
                    .webSocketDataSource
                    .register(source, cacheManagerAllReceiver)
            }
        }
    }

    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // A cache that is still valid is read directly, and any exception from the read becomes a
        // failed Result instead of propagating.
        if (!cacheManagerAllReceiver.isExpiredAll(cacheStrategy, typeKClass, processingSteps)) {
            kotlin.runCatching {
                cacheManagerAllReceiver.queryAll(cacheStrategy, typeKClass, processingSteps)
            }
        } else {
            registerSources(typeKClass)

            // Stale entries are removed before the fetch, so a failed fetch leaves nothing cached
            // for this key.
            this@AdditionalInformationAllWithUpdateGetterImpl.cacheManagerAllReceiver.deleteAll(
                cacheStrategy,
                typeKClass,
                processingSteps
            )
            val result = allGetter.getAll(
                typeKClass,
                processingSteps,
                cacheStrategy
            )

            // A failed result is returned unchanged and never written to the cache.
            if (result.isSuccess) {
                cacheManagerAllReceiver.insertAll(
                    cacheStrategy,
                    typeKClass,
                    processingSteps,
                    result.getOrThrow()
                )
            }

            result
        }
    }

    override suspend fun onClearAll(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        if (isMemoryOnly(payloads)) {
            cacheManagerAllReceiver.clearAll(payloads)
        }
        // Forwarded whatever the payload holds, including when the memory cache was not cleared.
        allGetter.onClearAll(typeKClass, payloads)
    }
}
