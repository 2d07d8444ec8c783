package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

// This excerpt is part 6 of 9 of AdditionalInformationPersistentDataSourceImpl. It holds the
// expiry checks for cached data, the query of all cached entries, and the getAll path that
// chooses between cache and data source.
// Members used here but declared in other parts:
// fun serializeValues(list: List<String>): String
// fun buildProcessingStepsClause(list: List<ProcessingStep>): String
// suspend fun deleteAll(kc: KClass<*>, list: List<ProcessingStep>): Int
// suspend fun findLatestCacheTime(kc: KClass<*>, list: List<String>, list1: List<ProcessingStep>, name: String): Long?
// suspend fun insertAll(kc: KClass<*>, strategy: CacheStrategy, list: List<ProcessingStep>, list1: List<AdditionalInformation>): List<Long>
// suspend fun hasFreshCache(kc: KClass<*>, list: List<ProcessingStep>): Boolean
internal class AdditionalInformationPersistentDataSourceImpl internal constructor(
    private val configHelper: AdditionalInformationConfigHelper,
    private val dataSource: AdditionalInformationDataSource,
    private val database: CacheDatabase,
    private val timeProvider: TimeProvider,
    private val validTimeProvider: MarketDataCacheValidTimeProvider,
    logger: Logger,
    private val dispatcherProvider: DispatcherProvider
) : AdditionalInformationDataSource {

    private val cacheTimeCalculator: Lazy<CacheTimeCalculator> = lazy {
        CacheTimeCalculator(logger)
    }

    private val lazyCacheStore: Lazy<CacheStore> = lazy {
        CacheStoreImpl(
            database = database,
            logger = logger,
            dispatcherProvider = dispatcherProvider
        )
    }

    private suspend fun hasExpiredSignal(
        typeNames: List<String>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val signalConfig = configHelper.getConfig(Signal::class)
        val currentTime = timeProvider.utcTime()
        val signalDao = database.cacheExpiredDao()

        // Only signals stored under the current Signal config version and the given type names are
        // checked.
        val signals = signalDao.querySignal(
            signalConfig.version,
            typeNames
        )
        // True if any matching signal expired before now; no matching signals gives false.
        signals.any { it.expiredTime < currentTime.timeInMillis }
    }

    private suspend fun isCacheExpired(
        kc: KClass<*>,
        typeNames: List<String>,
        columnValue: String,
        processingSteps: List<ProcessingStep>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val latestTime = findLatestCacheTime(kc, typeNames, processingSteps, columnValue)
        val expiredTime = latestTime?.let {
            val provider = validTimeProvider
            val validTime = provider.getCacheMarketDataCacheValidTime(kc)
            // A valid time from the provider replaces the stored cache time; when the provider has
            // none, the latest cache time itself is the expiry.
            validTime?.expiredTime ?: it
        }
        // Expired when no cache time was found or the expiry is strictly before now; an expiry
        // equal to the current time still counts as valid.
        !(expiredTime != null && expiredTime >= timeProvider.utcTime().timeInMillis)
    }

    private fun containsPersistentClearType(list: List<*>): Boolean {
        // Elements that are not ClearType are ignored; an empty list gives false.
        return list.filterIsInstance<ClearType>().any { it == ClearType.Persistent }
    }

    private suspend fun queryCacheAll(
        kc: KClass<*>,
        list: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // Any failure in config lookup, the query or parsing becomes Result.failure, so one
        // unparsable entity fails the whole list.
        runCatching {
            val config = configHelper.getConfig(kc)
            val dao = database.localCacheDao()
            val typeName = config.typeName
            val version = config.version
            val serializedColumns = serializeValues(config.columnNames)
            val processingClause = buildProcessingStepsClause(list)
            val entities = dao.queryAll(
                typeName,
                version,
                serializedColumns,
                processingClause
            )
            entities.map { entity ->
                val parser = config.parser
                parser.parse(entity.rawValue)
            }
        }
    }

    override suspend fun getAll(
        kc: KClass<*>,
        list: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        val fresh = hasFreshCache(kc, list)
        // A false check serves the stored entries as they are.
        if (!fresh) {
            return@withContext queryCacheAll(kc, list)
        }

        // Stored entries for these steps are removed before the fetch, and nothing is re-inserted
        // if the fetch fails.
        deleteAll(kc, list)
        val result = dataSource.getAll(kc, list, strategy)

        // Only a successful fetch is written back; the row ids returned by insertAll are not used.
        result.onSuccess { data ->
            insertAll(kc, strategy, list, data)
        }

        result
    }

}
