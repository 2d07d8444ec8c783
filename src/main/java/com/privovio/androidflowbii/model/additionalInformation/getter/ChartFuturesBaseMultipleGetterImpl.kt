package com.privovio.androidflowbii.model.additionalInformation.getter

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartFuturesManagerImpl
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation of the [AdditionalInformationMultipleGetter] interface
 * responsible for fetching multiple pieces of additional information, including
 * handling caching and socket updates.
 *
 * @property configHelper Helper class to retrieve configuration details for additional information.
 * @property webSocketDataSource Source for managing WebSocket connections and data.
 * @property cacheManagerMultiple Manager for handling caching strategies.
 * @property multipleGetter getter to fetch multiple pieces of information.
 * @constructor Creates an instance of [ChartFuturesBaseMultipleGetterImpl].
 */
class ChartFuturesBaseMultipleGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val cacheManagerMultiple: CandleStickChartFuturesManagerImpl,
    private val multipleGetter: AdditionalInformationMultipleGetter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : AdditionalInformationMultipleGetter {

    private val mutex = Mutex()
    private val registeredKeys = mutableMapOf<KClass<*>, Boolean>()

    /**
     * Registers the configured sources of the given type with the WebSocket data source,
     * once per type, for the cache manager and, if it receives socket data, the getter.
     *
     * @param typeKClass The class type of the additional information.
     */
    private suspend fun registerSources(typeKClass: KClass<*>) = withContext(dispatcherProvider.compute()) {
        // The config is read before taking the lock, so it is fetched on every call, even for a
        // type that is already registered.
        val config = configHelper.getConfig(typeKClass)
        // The lock makes the check and the registration atomic, so concurrent calls for one type
        // register its sources once.
        mutex.withLock {
            val existed = registeredKeys[typeKClass]
            if (existed != true) {
                config.sources.forEach { source ->
                    webSocketDataSource.register(source, cacheManagerMultiple)
                    // The getter receives socket data only if it implements
                    // AdditionalInformationSocketReceiver. The cache manager always receives it.
                    if (multipleGetter is AdditionalInformationSocketReceiver) {
                        webSocketDataSource.register(source, multipleGetter)
                    }
                }
                // The type is marked only after every source is registered. If a register call
                // throws, the next call registers all its sources again.
                registeredKeys[typeKClass] = true
            }
        }
    }

    /**
     * Retrieves multiple pieces of additional information for the given type,
     * applying caching strategies and processing steps as required.
     *
     * @param typeKClass The class type of the additional information.
     * @param keyNamePath The paths to the key names in the information structure.
     * @param value The value associated with the information.
     * @param processingSteps The steps to process the retrieved information.
     * @param strategy The caching strategy to be used.
     * @return A [Result] containing a list of [AdditionalInformation] objects or an error.
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // superclasses lists only direct supertypes, so a type that reaches AdditionalInformation
        // through an intermediate class is rejected here.
        val isAssignable = typeKClass.superclasses
            .contains(AdditionalInformation::class)
        // This throws out of getMultiple instead of returning a failed Result, so callers see it
        // as an exception.
        if (!isAssignable) throw IllegalArgumentException(typeKClass.simpleName.orEmpty() + " not support this multiple memory cache")
        val isExpiredMultiple =
            cacheManagerMultiple.isExpiredMultiple(
                typeKClass,
                keyNamePath,
                value,
                processingSteps,
                strategy
            )
        // On a cache hit, the getter is not called and no sources are registered. A failing query
        // comes back as a failed Result.
        if (isExpiredMultiple.not()) {
            return@withContext runCatching {
                cacheManagerMultiple.queryMultiple(
                    typeKClass,
                    keyNamePath,
                    value,
                    processingSteps,
                    strategy
                )
            }
        }
        // Stale entries are removed before the fetch, so if the fetch fails, nothing is left
        // cached for this request.
        cacheManagerMultiple.deleteMultiple(
            typeKClass,
            keyNamePath,
            value,
            processingSteps,
            strategy
        )
        registerSources(
            typeKClass
        )
        multipleGetter.getMultiple(
            typeKClass,
            keyNamePath,
            value,
            processingSteps,
            strategy
        ).also { result ->
            if (result.isSuccess) {
                // Only successful results are cached. An exception from insertMultiple escapes
                // instead of becoming a failed Result.
                cacheManagerMultiple.insertMultiple(
                    typeKClass,
                    keyNamePath,
                    value,
                    processingSteps,
                    strategy,
                    result.getOrThrow()
                )
            }
        }
    }

    /**
     * Clears the multiple information for the given type and payloads.
     *
     * @param typeKClass The class type of the additional information.
     * @param payloads The list of payloads to be cleared.
     */
    override suspend fun onClearMultiple(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        // The cache is cleared before the getter. clearMultiple receives only the payloads, not
        // the type.
        cacheManagerMultiple.clearMultiple(payloads)
        multipleGetter.onClearMultiple(
            typeKClass,
            payloads
        )
    }
}
