/*
 * Serves lists of AdditionalInformation for chart indexes from a cache while the cached entry is
 * still fresh. Otherwise it fetches them through a wrapped multiple getter and stores the new
 * list. When the cached entry is expired, getMultiple deletes it, registers the type's socket
 * sources, calls the delegate, and inserts the list only on success. Registration ties the cache
 * manager to each source class on the web socket data source, and also ties the delegate when it
 * is a socket receiver, so pushed updates reach them. registeredTypes, guarded by mutex, keeps
 * that registration to once per type for this instance.
 */
package com.privovio.androidflowbii.model.additionalInformation.getter

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartIndexManagerImpl
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.Result
import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses

/**
 * Chart 的數據是否需要不斷被更新的 Multiple KEEP 模式 IMPL
 */
internal class ChartIndexBaseMultipleGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val cacheManagerMultiple: CandleStickChartIndexManagerImpl,
    private val multipleGetter: AdditionalInformationMultipleGetter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : AdditionalInformationMultipleGetter {

    /**
     * Serializes the check and mark on registeredTypes, so two concurrent expired lookups for one
     * type cannot both register the same sources.
     */
    private val mutex = Mutex()
    /**
     * Entries are only ever set to true here and never removed, not even by onClearMultiple.
     */
    private val registeredTypes: MutableMap<KClass<*>, Boolean> = mutableMapOf()

    /**
     * 註冊 SourceInfo 到 WebSocketDataSource
     *
     * @param typeKClass 類型 [KClass]
     */
    private suspend fun registerSources(
        typeKClass: KClass<*>
    ) = withContext(dispatcherProvider.compute()) {
        // The config is read outside the lock; only the check, the registration and the marking
        // are serialized.
        val config = configHelper.getConfig(typeKClass = typeKClass)
        mutex.withLock {
            // 未註冊過再開始註冊
            if (registeredTypes[typeKClass] != true) {
                config.sources.forEach { sourceKClass ->
                    webSocketDataSource.register(sourceKClass, cacheManagerMultiple)
                    // 使此 Multiple IMPL 可以接收到 Socket 資訊
                    if (multipleGetter is AdditionalInformationSocketReceiver) {
                        // The delegate gets socket data only if it also implements
                        // AdditionalInformationSocketReceiver; otherwise only the cache manager is
                        // registered.
                        webSocketDataSource.register(sourceKClass, multipleGetter)
                    }
                }
                // The mark is set after every source is registered, so if a register call throws,
                // the type stays unmarked and the next expired lookup registers all its sources
                // again.
                registeredTypes[typeKClass] = true
            }
        }
    }

    /**
     * superclasses lists only direct supertypes, so a class that extends AdditionalInformation
     * through an intermediate class fails require. require then throws IllegalArgumentException
     * instead of returning a failed Result.
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        withContext(dispatcherProvider.compute()) {
            // 檢查是否有正確的 Type
            require(typeKClass.superclasses.contains(AdditionalInformation::class)) {
                // simpleName is null for anonymous classes, and orEmpty keeps the message
                // buildable in that case.
                val typeName = typeKClass.simpleName.orEmpty()
                "$typeName not support this multiple memory cache"
            }

            val isExpired = cacheManagerMultiple.isExpiredMultiple(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )

            // 判斷資料是否過期
            if (isExpired.not()) {
                // Only exceptions from the query are wrapped in a Result; exceptions from
                // isExpiredMultiple, deleteMultiple or registerSources propagate to the caller.
                kotlin.runCatching {
                    cacheManagerMultiple.queryMultiple(
                        typeKClass = typeKClass,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy
                    )
                }
            } else {
                // 以前搜尋過的資訊要清除(還有資訊的話) 並且註冊 Socket
                cacheManagerMultiple.deleteMultiple(
                    typeKClass = typeKClass,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                // 註冊 Socket
                registerSources(typeKClass = typeKClass)
                // The stale entry is already deleted, so a failed fetch leaves nothing cached for
                // this key.
                val result = multipleGetter.getMultiple(
                    typeKClass = typeKClass,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                if (result.isSuccess) {
                    cacheManagerMultiple.insertMultiple(
                        typeKClass = typeKClass,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy,
                        informationList = result.getOrThrow()
                    )
                }

                // The delegate's Result is returned unchanged, whether it is a success or a
                // failure.
                result
            }
        }

    override suspend fun onClearMultiple(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        // Cached entries are cleared before the delegate is notified, and the registration marks
        // are kept. This method does not switch to the compute dispatcher.
        cacheManagerMultiple.clearMultiple(payloads = payloads)
        multipleGetter.onClearMultiple(
            typeKClass = typeKClass,
            payloads = payloads
        )
    }
}
