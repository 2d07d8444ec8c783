/*
 * Wraps another AdditionalInformationTargetGetter with an in-memory cache that is refreshed on
 * demand. getTarget first asks the cache manager whether the entry for the given type, key path,
 * value, processing steps and strategy has expired, and returns the cached list if not. Otherwise
 * it registers the cache manager as the receiver for the type's configured websocket sources,
 * deletes the stale entry, fetches through the wrapped getter and stores only successful results.
 * onClearTarget empties the memory cache only for a Memory clear request, and always passes the
 * request on to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetReceiverManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetReceiverManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AdditionalInformationTargetWithUpdateGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheManagerTarget: MemoryCacheTargetReceiverManager = MemoryCacheTargetReceiverManagerImpl(
        configHelper = configHelper,
        dispatcherProvider = dispatcherProvider
    ),
    private val targetGetter: AdditionalInformationTargetGetter
) : AdditionalInformationTargetGetter {

    /**
     * Held only while the source loop in registerSources runs, so concurrent expired lookups run
     * their registration loops one at a time; cache reads and writes are not under this lock.
     */
    private val mutex = Mutex()

    /**
     * True when at least one payload is ClearType.Memory; payloads of other types are ignored, and
     * an empty list gives false.
     */
    private fun hasMemoryClear(payloads: List<Any>): Boolean {
        return payloads.filterIsInstance<ClearType>().any {
            it == ClearType.Memory
        }
    }

    /**
     * 將 cacheManagerTarget 註冊為 webSocketDataSource 各來源的接收者
     *
     * 來自 webSocketDataSource 的推播資料，會透過 cacheManagerTarget 發放給拉取的資料
     */
    private suspend fun registerSources(typeKClass: KClass<*>) {
        // The config is read on the compute dispatcher before taking the lock, so only the
        // register calls run under the mutex.
        withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(typeKClass)
            mutex.withLock {
                config.sources.forEach { clazz ->
                    webSocketDataSource.register(
                        typeKClass = clazz,
                        receiver = cacheManagerTarget
                    )
                }
            }
        }
    }

    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return withContext(dispatcherProvider.compute()) {
            val isExpired = cacheManagerTarget.isExpiredTarget(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = cacheStrategy
            )
            // Fresh entry: an exception thrown by queryTarget becomes a failed Result instead of
            // propagating.
            if (isExpired.not()) {
                Result.runCatching {
                    cacheManagerTarget.queryTarget(
                        typeKClass = typeKClass,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = cacheStrategy
                    )
                }
            } else {
                // Runs on every expired lookup, before the fetch. Exceptions from here,
                // deleteTarget or insertTarget are not wrapped in a Result and propagate to the
                // caller.
                registerSources(typeKClass)
                // The stale entry is removed before fetching, so a failed fetch leaves no cached
                // entry for this key.
                cacheManagerTarget.deleteTarget(
                    typeKClass = typeKClass,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = cacheStrategy
                )
                val result = targetGetter.getTarget(
                    typeKClass = typeKClass,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = cacheStrategy
                )
                // Failed results are returned unchanged and never cached, so the wrapped getter is
                // asked again on the next expired lookup.
                if (result.isSuccess) {
                    cacheManagerTarget.insertTarget(
                        typeKClass = typeKClass,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = cacheStrategy,
                        informationList = result.getOrThrow()
                    )
                }
                result
            }
        }
    }

    /**
     * A clear request with payloads [ClearType.Memory] empties the memory cache and then reaches
     * the wrapped getter. A request without it skips the memory cache entirely.
     */
    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        if (hasMemoryClear(payloads)) {
            cacheManagerTarget.clearTarget(payloads = payloads)
        }
        targetGetter.onClearTarget(
            typeKClass = typeKClass,
            payloads = payloads
        )
    }
}
