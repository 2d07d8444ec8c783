/*
 * Exposes several additional-information data-source interfaces by routing each query kind to one
 * helper object built when the class is constructed. The class itself holds no logic of its own.
 * All five helpers receive the same otherSource. The signal helper also gets the WebSocket source,
 * and the multiple-query helper alone gets configHelper, the WebSocket source and the candlestick
 * cache manager. Each getX call and its matching onClearX call go to the same helper instance, so
 * a clear reaches the object that served the earlier get; no call order is enforced here.
 */
package com.privovio.androidflowbii.model.additionalInformation.datasource

import com.privovio.androidflowbii.model.additionalInformation.getter.ChartStockBaseMultipleGetterImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartStockManagerImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * Implements six interfaces at once, so one instance can be injected wherever any single getter
 * role is needed.
 */
class ChartStockMultipleDataSourceImpl constructor(
    configHelper: AdditionalInformationConfigHelper,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    cacheMultipleManager: CandleStickChartStockManagerImpl,
    otherSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter,
    AdditionalInformationMultipleGetter {

    /**
     * Helper for whole-type queries; it wraps only otherSource, and no cache or WebSocket argument
     * is passed in.
     */
    private val allGetter = AdditionalInformationAllGetterImpl(allGetter = otherSource)

    private val targetGetter = AdditionalInformationTargetGetterImpl(targetGetter = otherSource)

    private val otherQueryGetter = AdditionalInformationOtherQueryGetterImpl(otherQueryGetter = otherSource)

    /**
     * Apart from the multiple-query helper, this is the only helper here given the WebSocket
     * source; its other argument is otherSource.
     */
    private val signalGetter = AdditionalInformationSignalGetterImpl(webSocketDataSource, signalGetter = otherSource)

    /**
     * The one helper given the candlestick cache manager and configHelper, which makes getMultiple
     * the only path in this class whose helper has more inputs than otherSource and the WebSocket
     * source.
     */
    private val chartStockBaseMultipleGetter: ChartStockBaseMultipleGetterImpl = ChartStockBaseMultipleGetterImpl(
        configHelper, webSocketDataSource, cacheMultipleManager, otherSource
    )

    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return allGetter.getAll(typeKClass, processingSteps, strategy)
    }

    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // All five parameters are forwarded unchanged and in the same order; the Result, whether
        // success or failure, is returned as is.
        return chartStockBaseMultipleGetter
            .getMultiple(
                typeKClass,
                keyNamePath,
                value,
                processingSteps,
                strategy)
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
        return signalGetter.getSignal(channels, strategy)
    }

    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return targetGetter.getTarget(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        // Sent to the same allGetter that answers getAll, keeping each get and clear pair on one
        // object.
        allGetter.onClearAll(typeKClass, payloads)
    }

    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        // Routed to the chartStockBaseMultipleGetter that serves getMultiple; sending it to any
        // other helper would skip the object that produced those results.
        chartStockBaseMultipleGetter.onClearMultiple(typeKClass, payloads)
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        otherQueryGetter.onClearOtherQuery(typeKClass, payloads)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        // Signal clears are keyed by channel names rather than a KClass, matching the input of
        // getSignal.
        signalGetter.onClearSignal(channels, payloads)
    }

    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        targetGetter.onClearTarget(typeKClass, payloads)
    }
}
