/*
 * Serves lists of AdditionalInformation for a type by combining a local candlestick cache with a
 * wrapped getter: a fresh cache entry is returned directly, and an expired one is deleted,
 * refetched from the wrapped getter, and re-inserted if the fetch succeeds. Before the first fetch
 * for a type, every source named in that type's config is registered with the WebSocket data
 * source, and the type is then marked as registered in a map guarded by a mutex. Clearing passes
 * the payloads to the cache first and then to the wrapped getter.
 */
package com.privovio.androidflowbii.model.additionalInformation.getter

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartStockManagerImpl
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses

/**
 * 繼承[AdditionalInformationMultipleGetter]，實作[getMultiple]，
 * - 如果快取未過期，直接從快取拿取資料回傳
 * - 如果已過期則刪除快取，未註冊則呼叫[AdditionalInformationWebSocketDataSource.register]註冊
 * - 再從外部端拿取資料，如果成功則插入快取
 * 實作[onClearMultiple]，呼叫本地端和外部端實現
 *
 * @property configHelper [AdditionalInformationConfigHelper]
 * @property cacheManagerMultiple [CandleStickChartStockManagerImpl] 本地端
 * @property multipleGetter [AdditionalInformationMultipleGetter] 外部端
 */
class ChartStockBaseMultipleGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    internal val cacheManagerMultiple: CandleStickChartStockManagerImpl,
    internal val multipleGetter: AdditionalInformationMultipleGetter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : AdditionalInformationMultipleGetter {

    /**
     * 註冊過的型別資訊
     *
     * Key: [KClass] [AdditionalInformation]
     * Value: true -> 註冊過 false -> 沒註冊過
     */
    private val registeredTypes = mutableMapOf<KClass<*>, Boolean>()

    /**
     * Makes the check of registeredTypes and the registration that follows a single step, so two
     * concurrent calls for the same type cannot both register its sources.
     */
    private val mutex = Mutex()

    /**
     * 如果在[registeredTypes]表示未註冊過，開始註冊Config內所設定的來源端，
     * 註冊完成後更新[registeredTypes]狀態
     */
    internal suspend fun registerSocketSources(
        typeKClass: KClass<*>
    ) {
        // The config lookup runs outside the lock; only the map check, the registration and the
        // map update are serialized.
        withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(typeKClass = typeKClass)
            mutex.withLock {
                // A type with no entry in the map reads as unregistered, because null == true is
                // false.
                val isRegistered = registeredTypes[typeKClass] == true
                if (!isRegistered) {
                    // For each source class, the cache manager is registered as a receiver, and
                    // the wrapped getter is registered too when it implements
                    // AdditionalInformationSocketReceiver.
                    config.sources.forEach { sourceKClass ->
                        webSocketDataSource.register(sourceKClass, cacheManagerMultiple)
                        if (multipleGetter is AdditionalInformationSocketReceiver) {
                            webSocketDataSource.register(sourceKClass, multipleGetter)
                        }
                    }
                    // The flag is set only after the whole loop finishes, so if any register call
                    // throws, the type stays unregistered and the next call runs the loop over all
                    // sources again.
                    registeredTypes[typeKClass] = true
                }
            }
        }
    }

    /**
     * 取得對應的[AdditionalInformation] Type資料
     *
     * - 如果快取已過期，則從外部端拿取，如果成功則加到快取
     *
     * @param typeKClass [KClass]
     * @param value Entity的Key，一個json key value例如stockId為key，value為2330
     * @return Result<List<[AdditionalInformation]>>。取得範例在json中的model陣列資料
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return withContext(dispatcherProvider.compute()) {
            // superclasses lists only direct supertypes, so a type that reaches
            // AdditionalInformation through an intermediate class fails this check.
            val isAssignable = typeKClass.superclasses.contains(AdditionalInformation::class)
            if (!isAssignable) {
                // This is thrown rather than returned as a failed Result, so it propagates out of
                // getMultiple.
                throw IllegalArgumentException(
                    "${typeKClass.simpleName ?: ""} not support this multiple memory cache"
                )
            }
            // The same five arguments identify the cache entry in every cache call below.
            when (cacheManagerMultiple.isExpiredMultiple(
                typeKClass,
                keyNamePath,
                value,
                processingSteps,
                strategy
            )) {
                true -> {
                    // The stale entry is removed before fetching, so a failed fetch leaves nothing
                    // cached for this key.
                    cacheManagerMultiple.deleteMultiple(
                        typeKClass,
                        keyNamePath,
                        value,
                        processingSteps,
                        strategy
                    )
                    // Registration happens only on the expired path, right before the first fetch.
                    registerSocketSources(
                        typeKClass = typeKClass
                    )
                    val result = multipleGetter.getMultiple(
                        typeKClass,
                        keyNamePath,
                        value,
                        processingSteps,
                        strategy
                    )
                    // Only a successful result is cached; a failure is returned as is, and
                    // getOrThrow cannot throw here.
                    if (result.isSuccess) {
                        cacheManagerMultiple.insertMultiple(
                            typeKClass,
                            keyNamePath,
                            value,
                            processingSteps,
                            strategy,
                            result.getOrThrow()
                        )
                    }
                    result
                }

                false -> {
                    // On the fresh path, exceptions from the query become a failed Result, whereas
                    // on the expired path exceptions from delete, register or insert propagate.
                    runCatching {
                        cacheManagerMultiple
                            .queryMultiple(
                                typeKClass,
                                keyNamePath,
                                value,
                                processingSteps,
                                strategy
                            )
                    }
                }
            }
        }
    }

    /**
     * 清除快取
     * @param typeKClass 對應的是[KClass]
     */
    override suspend fun onClearMultiple(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        // The cache is cleared using only the payloads, without typeKClass, and this happens
        // before the wrapped getter is cleared.
        cacheManagerMultiple.clearMultiple(payloads = payloads)
        multipleGetter.onClearMultiple(
            typeKClass = typeKClass,
            payloads = payloads
        )
    }
}
