/*
 * Exposes the same data-source interfaces as a facade over five helpers, all built eagerly at
 * construction and all given otherSource. The whole-type and target queries use helpers that also
 * receive configHelper and the WebSocket source. The multiple, other-query and signal helpers
 * share the one MemoryCacheTotalManager instance. Each get method and its onClear counterpart are
 * routed to the same helper, so clearing acts on the object that answered the query. This class
 * keeps no state beyond the helper references.
 */
package com.privovio.androidflowbii.model.additionalInformation.datasource

import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllWithUpdateGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetWithUpdateGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * Unlike the chart-stock source, a single totalManager is passed here to three helpers, so those
 * helpers share one object rather than each getting its own.
 */
class RealtimeDataSourceImpl constructor(
    configHelper: AdditionalInformationConfigHelper,
    totalManager: MemoryCacheTotalManager,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    otherSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter {

    /**
     * Takes configHelper and the WebSocket source alongside otherSource, whereas the multiple,
     * other-query and signal helpers take totalManager and no configHelper.
     */
    private val allWithUpdateGetter = AdditionalInformationAllWithUpdateGetterImpl(
        configHelper,
        webSocketDataSource,
        allGetter = otherSource)

    private val targetWithUpdateGetter = AdditionalInformationTargetWithUpdateGetterImpl(
        configHelper,
        webSocketDataSource,
        targetGetter = otherSource
    )

    /**
     * Named arguments bind totalManager as memoryCacheManager; the other-query and signal helpers
     * receive the same instance under different parameter names.
     */
    private val multipleGetter = AdditionalInformationMultipleGetterImpl(
        memoryCacheManager = totalManager, multipleGetter = otherSource
    )

    private val otherQueryGetter = AdditionalInformationOtherQueryGetterImpl(
        cacheManagerOtherQuery = totalManager, otherQueryGetter = otherSource
    )

    /**
     * The only helper here given both the WebSocket source and totalManager, in addition to
     * otherSource.
     */
    private val signalGetter = AdditionalInformationSignalGetterImpl(
        webSocketDataSource, cacheManagerSignal = totalManager, signalGetter = otherSource
    )

    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Routed to the helper built with configHelper and the WebSocket source, not to the
        // otherSource-only all-getter used by the chart-stock source.
        return allWithUpdateGetter.getAll(typeKClass, processingSteps, strategy)
    }

    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // getMultiple here goes through the totalManager-backed helper, not through a
        // candlestick-specific one as in the chart-stock source.
        return multipleGetter.getMultiple(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    override suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherQueryGetter.getOtherQuery(typeKClass, requestType, responseType, value, processingSteps, strategy)
    }

    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        // Yields a map from channel name to that channel's signals; the Result is passed through
        // unchanged.
        return signalGetter.getSignal(channels, strategy)
    }

    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return targetWithUpdateGetter.getTarget(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        // Sent to the same helper as getAll, so the clear reaches the object that answered the
        // whole-type query.
        allWithUpdateGetter.onClearAll(typeKClass, payloads)
    }

    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        // Paired with getMultiple on multipleGetter; the two methods must keep pointing at one
        // helper for clears to match queries.
        multipleGetter.onClearMultiple(typeKClass, payloads)
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        otherQueryGetter.onClearOtherQuery(typeKClass, payloads)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        signalGetter.onClearSignal(channels, payloads)
    }

    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        // Routed to targetWithUpdateGetter, the same helper that serves getTarget, preserving the
        // one-helper-per-query-kind pairing used throughout.
        targetWithUpdateGetter.onClearTarget(typeKClass, payloads)
    }
}
