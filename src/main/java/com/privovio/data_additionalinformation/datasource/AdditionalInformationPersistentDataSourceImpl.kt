package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

// Additional information data source backed by a local Room cache.
// The cached queries below use these helpers:
//   private fun serializeValues(values: List<String>): String
//   private fun buildProcessingStepsClause(steps: List<ProcessingStep>): String
internal class AdditionalInformationPersistentDataSourceImpl(
    private val additionalInformationConfigHelper: AdditionalInformationConfigHelper,
    private val cacheDatabase: CacheDatabase,
    private val marketDataCacheValidTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val otherSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    /**
     * Runs the lookup and parsing on the compute dispatcher and returns any failure from the
     * config lookup, query or parsing as a failed Result rather than throwing.
     */
    private suspend fun queryCacheMultiple(
        clazz: KClass<out AdditionalInformation>,
        channels: List<String>,
        command: String,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = additionalInformationConfigHelper.getConfig(clazz)
            val dao = cacheDatabase.localCacheDao()
            // A single row that fails to parse fails the whole list, and an empty query result
            // gives an empty list.
            dao.queryMultiple(
                config.typeName,
                config.version,
                serializeValues(config.columnNames),
                serializeValues(channels),
                command,
                buildProcessingStepsClause(processingSteps)
            ).map { config.parser.parse(it.rawValue) }
        }
    }

    private suspend fun queryCacheOtherQuery(
        clazz: KClass<out AdditionalInformation>,
        channel: String,
        command: String,
        discriminator: String,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = additionalInformationConfigHelper.getConfig(clazz)
            val dao = cacheDatabase.localCacheDao()
            // Unlike queryCacheMultiple, no type name is passed here; rows are narrowed by the
            // discriminator and one channel instead.
            dao.queryOtherQuery(
                config.version,
                serializeValues(config.columnNames),
                channel,
                command,
                discriminator,
                buildProcessingStepsClause(processingSteps)
            ).map { config.parser.parse(it.rawValue) }
        }
    }

    // Groups the cached signals by their channel.
    private suspend fun queryCacheSignal(
        channels: List<String>
    ): Result<Map<String, List<Signal>>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = additionalInformationConfigHelper.getConfig(Signal::class)
            val dao = cacheDatabase.localCacheDao()
            // A channel with no cached signals is missing from the map rather than mapped to an
            // empty list, and each channel keeps the query's row order.
            dao.querySignal(
                config.version,
                channels
            ).groupBy(
                keySelector = { it.channel },
                valueTransform = { it.signal }
            )
        }
    }
}
