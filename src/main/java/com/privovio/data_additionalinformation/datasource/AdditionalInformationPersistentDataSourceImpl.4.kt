package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredAll
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredMultiple
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredTarget
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheAll
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheMultiple
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Cache-backed AdditionalInformationDataSource. Each insert stores the parsed rows together with
 * one expiry record, keyed by the type's config (typeName, version, columnNames) plus processing
 * steps.
 */
class AdditionalInformationPersistentDataSourceImpl constructor(
    private val configHelper: AdditionalInformationConfigHelper,
    internal val database: CacheDatabase,
    private val validTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val dataSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    private val valueConverter: ValueConverter
        by lazy { ValueConverter() }

    /**
     * Kept as a Lazy rather than a delegate so getProcessingStepConverter can read it. The
     * converter is created on first use only.
     */
    private val lazyProcessingStepConverter = lazy { ProcessingStepConverter() }

    private val cacheTimeCalculator: CacheTimeCalculator
        by lazy { CacheTimeCalculator() }

    /**
     * Unlike findLatestCacheTime, this lookup has no typeName filter. Any type whose version,
     * columns, request/response types, value and steps match shares the expiry.
     */
    private suspend fun getOtherQueryExpiredTime(
        config: AdditionalInformationConfig,
        requestType: String,
        responseType: String,
        processingSteps: List<ProcessingStep>,
        value: String
    ): Long? {
        val cacheExpiredOtherQueries =
            database.cacheExpiredDao()
                .queryOtherQuery(
                    version = config.version,
                    columnNames = serializeValues(config.columnNames),
                    requestType = requestType,
                    responseType = responseType,
                    value = value,
                    processingSteps = buildProcessingStepsClause(processingSteps)
                )
        // Returns null when no expiry record matches. If several match, only the first row
        // returned by the DAO counts.
        return cacheExpiredOtherQueries.firstOrNull()
            ?.expiredTime
    }

    /**
     * Looks up the expiry time for a keyNamePath/value query of kClass. The key is built from the
     * same config fields the target insert writes.
     */
    private suspend fun findLatestCacheTime(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        processingSteps: List<ProcessingStep>,
        value: String
    ): Long? {
        val config = configHelper.getConfig(kClass)
        val cacheExpiredTargets =
            database.cacheExpiredDao()
                .queryTarget(
                    typeName = config.typeName,
                    version = config.version,
                    columnNames = serializeValues(config.columnNames),
                    keyNamePath = serializeValues(keyNamePath),
                    value = value,
                    processingSteps = buildProcessingStepsClause(processingSteps)
                )
        // Null means no expiry record exists for this key; callers get no time rather than zero.
        return cacheExpiredTargets.firstOrNull()?.expiredTime
    }

    private fun getProcessingStepConverter(): ProcessingStepConverter {
        return lazyProcessingStepConverter.value
    }

    private suspend fun insertAll(
        kClass: KClass<*>,
        cacheStrategy: CacheStrategy,
        processingSteps: List<ProcessingStep>,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        val caches = informations.map { information ->
            LocalCacheAll(
                version = config.version,
                typeName = config.typeName,
                columnNames = config.columnNames,
                processingSteps = processingSteps,
                rawValue = config.parser.toOrigin(information)
            )
        }.toTypedArray()
        val marketDataCacheValidTime =
            validTimeProvider.getCacheMarketDataCacheValidTime(kClass = kClass)

        // A market-data valid time for kClass, when present, overrides the cache strategy.
        // Otherwise expiry is computed from the current UTC time in milliseconds.
        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                utcTime = timeProvider.utcTime(),
                cacheStrategy = cacheStrategy
            ).timeInMillis

        // One expiry record covers the whole batch, so every row in caches expires together. It is
        // built even when informations is empty.
        val cacheExpired =
            CacheExpiredAll(
                typeName = config.typeName,
                version = config.version,
                columnNames = config.columnNames,
                processingSteps = processingSteps,
                commodityTypeName = config.commodityTypeName,
                expiredTime = expiredTime
            )
        // The write must finish even if the caller is cancelled.
        withContext(NonCancellable) {
            InsertAllLocalCachesBlock(
                database = database,
                localCachesAll = caches,
                cacheExpiredAll = cacheExpired
            )()
        }
    }

    /**
     * Stores a list result for one keyNamePath/value query. Every row carries the same key fields.
     */
    private suspend fun insertMultipleLocalCaches(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        processingSteps: List<ProcessingStep>,
        value: String,
        cacheStrategy: CacheStrategy,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        val caches = informations.map { information ->
            LocalCacheMultiple(
                version = config.version,
                typeName = config.typeName,
                columnNames = config.columnNames,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                rawValue = config.parser.toOrigin(information)
            )
        }.toTypedArray()
        val marketDataCacheValidTime =
            validTimeProvider.getCacheMarketDataCacheValidTime(kClass = kClass)

        // Same rule as insertAll: the market-data time wins over cacheStrategy.
        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                utcTime = timeProvider.utcTime(),
                cacheStrategy = cacheStrategy
            ).timeInMillis

        // The expiry is keyed by keyNamePath and value too, so different query values of one type
        // expire independently.
        val cacheExpired =
            CacheExpiredMultiple(
                commodityTypeName = config.commodityTypeName,
                typeName = config.typeName,
                version = config.version,
                columnNames = config.columnNames,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                expiredTime = expiredTime
            )
        // The write must finish even if the caller is cancelled.
        withContext(NonCancellable) {
            InsertMultipleLocalCachesBlock(
                database = database,
                localCachesMultiple = caches,
                cacheExpiredMultiple = cacheExpired
            )()
        }
    }

    /**
     * Stores results for a keyNamePath/value query as target rows. findLatestCacheTime reads the
     * expiry written here with the same key fields.
     */
    private suspend fun insertTargetLocalCaches(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        val targets = informations.map { information ->
            LocalCacheTarget(
                typeName = config.typeName,
                version = config.version,
                columnNames = config.columnNames,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                rawValue = config.parser.toOrigin(information)
            )
        }.toTypedArray()

        val marketDataCacheValidTime =
            validTimeProvider.getCacheMarketDataCacheValidTime(kClass = kClass)
        // Market-data time first, then strategy-based expiry from the current UTC time.
        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                utcTime = timeProvider.utcTime(),
                cacheStrategy = cacheStrategy
            ).timeInMillis

        val cacheExpired = CacheExpiredTarget(
            commodityTypeName = config.commodityTypeName,
            typeName = config.typeName,
            version = config.version,
            columnNames = config.columnNames,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            expiredTime = expiredTime
        )
        // The write must finish even if the caller is cancelled.
        withContext(NonCancellable) {
            InsertTargetLocalCachesBlock(
                database = database,
                localCachesTarget = targets,
                cacheExpiredTarget = cacheExpired
            )()
        }
    }

}
