/*
 * Fetches additional-information records and on/off channel signals from a remote service and
 * turns the raw rows it returns into domain objects. Each record getter looks up the configuration
 * for the requested class. It passes that configuration's column names and type name, with the
 * converted processing steps, to the matching service call, then parses each returned row with the
 * configuration's parser. Signal requests go to a separate call whose rows are reshaped into a map
 * keyed by requested channel. No state is kept between calls, so the clear hooks have nothing to
 * drop and the cache strategy argument is never read.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.additioninformationrevisit.service.api.request.ProcessStep
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * A web data source that handles AdditionalInformation.
 */
class AdditionalInformationWebDataSourceImpl(
    private val domainUrl: String,
    private val servicePath: ServicePath = ServicePath(),
    private val configHelper: AdditionalInformationConfigHelper,
    private val revisitWeb: AdditionalInformationRevisitWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : AdditionalInformationDataSource {

    /**
     * Takes the domain URL and service path from the service object itself, so requests use the
     * settings of the service they are sent through.
     */
    constructor(
        configHelper: AdditionalInformationConfigHelper,
        revisitWeb: AdditionalInformationRevisitWeb,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ) : this(
        domainUrl = revisitWeb.setting.domainUrl,
        servicePath = revisitWeb.servicePath,
        configHelper = configHelper,
        revisitWeb = revisitWeb,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * Requests every row of the configured type on the general service path. The result is a
     * failure if the service call fails or if any row fails to parse.
     */
    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val config = configHelper.getConfig(typeKClass)
        return revisitWeb.getAll(
            domain = domainUrl,
            servicePath = servicePath.all,
            filter = config.columnNames,
            type = config.typeName,
            processingSteps = processingSteps.toProcessSteps()
        ).mapCatching {
            // mapCatching turns an exception thrown by the parser into a failed Result instead of
            // letting it escape to the caller.
            it.map(config.parser::parse)
        }
    }

    /**
     * Works like getAll, but narrows the rows by the key name path, with the value sent as the
     * target id.
     */
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val config = configHelper.getConfig(typeKClass)
        return revisitWeb.getMultiple(
            domain = domainUrl,
            servicePath = servicePath.all,
            filter = config.columnNames,
            type = config.typeName,
            path = keyNamePath,
            targetId = value,
            processingSteps = processingSteps.toProcessSteps()
        ).mapCatching {
            it.map(config.parser::parse)
        }
    }

    /**
     * Unlike the other getters, this call sends no type name: the request and response types
     * identify the query, while the configuration still supplies the column filter and the parser.
     */
    override suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val config = configHelper.getConfig(typeKClass)
        return revisitWeb.getOtherQuery(
            domain = domainUrl,
            servicePath = servicePath.all,
            filter = config.columnNames,
            requestType = requestType,
            responseType = responseType,
            targetId = value,
            processingSteps = processingSteps.toProcessSteps()
        ).mapCatching {
            it.map(config.parser::parse)
        }
    }

    /**
     * The only getter that uses the target service path rather than the general one.
     */
    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val config = configHelper.getConfig(typeKClass)
        return revisitWeb.getTarget(
            domain = domainUrl,
            servicePath = servicePath.target,
            filter = config.columnNames,
            type = config.typeName,
            path = keyNamePath,
            targetId = value,
            processingSteps = processingSteps.toProcessSteps()
        ).mapCatching {
            it.map(config.parser::parse)
        }
    }

    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        // No cache in web data source.
    }

    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        // No cache in web data source.
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        // No cache in web data source.
    }

    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        // No cache in web data source.
    }

    /**
     * Runs on the compute dispatcher and returns one map entry per distinct requested channel.
     */
    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> = withContext(dispatcherProvider.compute()) {
        // An empty list fails at once without contacting the service.
        if (channels.isEmpty()) {
            return@withContext Result.failure(IllegalStateException("Request an empty channel list."))
        }

        revisitWeb.getSignal(
            domain = domainUrl,
            servicePath = servicePath.all,
            channel = channels
        ).mapCatching { infos ->
            buildSignalMap(
                channels = channels,
                infos = infos
            )
        }
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        // No cache in web data source.
    }

    /**
     * Convert to [ProcessStep] list.
     */
    private fun List<ProcessingStep>.toProcessSteps(): List<ProcessStep> {
        // Copies type and json field by field and keeps the order; an empty list gives an empty
        // list.
        return map {
            ProcessStep(
                type = it.type,
                json = it.json
            )
        }
    }

    /**
     * Each info row holds a channel id, a timestamp and then one on/off flag per requested channel.
     */
    private fun buildSignalMap(channels: List<String>, infos: List<List<String>>): Map<String, List<Signal>> {
        // Rows with no columns are dropped here, and the first column of each remaining row is its
        // channel id.
        val channelDescriptions = infos.mapNotNull { info ->
            val channelId = info.firstOrNull() ?: return@mapNotNull null
            // A missing or non-numeric second column gives Long.MIN_VALUE rather than failing the
            // row.
            val timestamp = info.getOrNull(1)?.toLongOrNull() ?: Long.MIN_VALUE
            channelId to timestamp
        }

        // For the requested channel at position responseIndex, each row contributes the flag in
        // column responseIndex + 2. Example: channels [a, b] and row [x, 100, true, false] give a
        // → signal for x, a, on, 100 and b → signal for x, b, off, 100.
        return channels.mapIndexed { responseIndex, todoChannelId ->
            val signals = channelDescriptions.mapIndexed { index, (channelId, timestamp) ->
                val info = infos.getOrNull(index) ?: return@mapIndexed null
                (if (info.size > 2) info.subList(2, info.size) else emptyList()).let { signals ->
                    val isOn = signals.getOrNull(responseIndex)?.toBoolean() ?: false
                    // A missing flag, or any text other than "true" in any letter case, counts as
                    // off.
                    Signal(channelId, todoChannelId, isOn, timestamp)
                }
            }.filterNotNull()
            // If a channel is requested twice, toMap keeps a single entry for it, and both
            // candidates have the same contents.
            todoChannelId to signals
        }.toMap()
    }
}
