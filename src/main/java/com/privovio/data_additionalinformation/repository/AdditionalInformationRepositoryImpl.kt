/*
 * Implements AdditionalInformationRepository as a pass-through over two injected sources. Query
 * and clear calls go to AdditionalInformationDataSource, while subscription state, subscribe,
 * unsubscribe and reset go to AdditionalInformationWebSocketDataSource. The class keeps no state
 * of its own, so any handling of each CacheStrategy and any wrapping of errors into Result happen
 * in those sources. The get methods and onClear methods come in matching pairs (All, Multiple,
 * OtherQuery, Signal, Target).
 */
package com.privovio.data_additionalinformation.repository

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class AdditionalInformationRepositoryImpl constructor(
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dataSource: AdditionalInformationDataSource
) : AdditionalInformationRepository {


    /**
     * A failed Result from the data source is returned as is, not unwrapped or rethrown.
     */
    override suspend fun getAll(
        typeKClass: KClass<out Any>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return dataSource.getAll(typeKClass, processingSteps, strategy)
    }
    /**
     * typeKClass is declared as KClass<*> here rather than KClass<out Any>, as the overridden
     * signature requires. keyNamePath and value are forwarded in the same order.
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return dataSource.getMultiple(typeKClass, keyNamePath, value, processingSteps, strategy)
    }


    /**
     * requestType, responseType and value are passed on as plain strings, and this class gives
     * them no meaning.
     */
    override suspend fun getOtherQuery(
        typeKClass: KClass<out Any>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return dataSource.getOtherQuery(typeKClass, requestType, responseType, value, processingSteps, strategy)
    }

    /**
     * Unlike the other queries, this one is keyed by channel names rather than a KClass. Its
     * results come back grouped per channel in a map.
     */
    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        return dataSource.getSignal(channels, strategy)
    }

    /**
     * This call is not suspend. It reads the current subscription state from the web socket source
     * for the same type, provider, key path and value that subscribe takes.
     */
    override fun getState(
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState {
        return webSocketDataSource.getState(typeKClass, providerType, keyNamePath, value)
    }


    override suspend fun getTarget(
        typeKClass: KClass<out Any>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return dataSource.getTarget(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Each clear takes the same type, or channels for signals, as its matching get. It also takes
     * a list of payloads, which are handed on untouched.
     */
    override suspend fun onClearAll(typeKClass: KClass<out Any>, payloads: List<Any>) {
        dataSource.onClearAll(typeKClass, payloads)
    }

    override suspend fun onClearMultiple(typeKClass: KClass<out Any>, payloads: List<Any>) {
        dataSource.onClearMultiple(typeKClass, payloads)
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<out Any>, payloads: List<Any>) {
        dataSource.onClearOtherQuery(typeKClass, payloads)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        dataSource.onClearSignal(channels, payloads)
    }

    override suspend fun onClearTarget(typeKClass: KClass<out Any>, payloads: List<Any>) {
        dataSource.onClearTarget(typeKClass, payloads)
    }

    /**
     * Only the web socket source is reset. Data held by the query data source is left alone.
     */
    override fun resetWebSocket() {
        webSocketDataSource.reset()
    }

    /**
     * Named arguments keep the two String-typed parameters, keyNamePath entries and value, from
     * being swapped when forwarding.
     */
    override fun subscribe(listener: AdditionalInformationWebSocketListener, typeKClass: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String) {
        webSocketDataSource.subscribe(
            listener = listener,
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }

    /**
     * Unsubscribe takes the same five values as subscribe, including the listener instance, and
     * hands them to the web socket source.
     */
    override fun unsubscribe(listener: AdditionalInformationWebSocketListener, typeKClass: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String) {
        webSocketDataSource.unsubscribe(
            listener = listener,
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }

}
