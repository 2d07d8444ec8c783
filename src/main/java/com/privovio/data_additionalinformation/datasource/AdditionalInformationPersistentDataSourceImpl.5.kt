package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredSignal
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheSignal
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

// Part of the class AdditionalInformationPersistentDataSourceImpl.
// It holds the helpers that write cache rows for other queries and signals and
// that check whether the cached data has to be fetched again from remote.
//
// Members used here, declared in other parts:
//   private val localDataSource: AdditionalInformationLocalDataSource
//   private fun getCacheTimeCalculator(): CacheTimeCalculator
//   private suspend fun queryExpiredTime(kClass: KClass<*>, processingSteps: List<ProcessingStep>): Long?
//   private suspend fun queryMultipleExpiredTime(config: AdditionalInformationConfig, commKeys: List<String>, processingSteps: List<ProcessingStep>, key: String): Long?
//   private suspend fun getOtherQueryExpiredTime(config: AdditionalInformationConfig, requestType: String, responseType: String, processingSteps: List<ProcessingStep>, value: String): Long?
class AdditionalInformationPersistentDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val validTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val remoteDataSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    /**
     * Stores each information as a row for this query and writes one shared expiry row for the
     * whole query.
     */
    private suspend fun insertOtherQueries(
        kClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informations: List<AdditionalInformation>
    ) = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        val localInformations = informations.map {
            LocalCacheOtherQuery(
                requestType = requestType,
                responseType = responseType,
                value = value,
                steps = processingSteps,
                commodityTypeName = config.columnNames,
                version = config.version,
                createData = config.parser.toOrigin(it)
            )
        }.toTypedArray()

        // The valid time from validTimeProvider wins. Only when it has none is the expiry derived
        // from the strategy and the current UTC time.
        val cacheValidTime = validTimeProvider.getCacheMarketDataCacheValidTime(kClass)?.expiredTime ?: kotlin.run {
            val expiredTime = getCacheTimeCalculator().getExpiredTime(
                currentTime = timeProvider.utcTime(),
                cacheStrategy = strategy
            )
            expiredTime.timeInMillis
        }
        val cacheExpiredOtherQuery = CacheExpiredOtherQuery(
            version = config.version,
            commodityTypeName = config.columnNames,
            requestType = requestType,
            responseType = responseType,
            value = value,
            steps = processingSteps,
            commodityType = config.commodityTypeName,
            expiredTime = cacheValidTime
        )

        // Runs the save under NonCancellable so the data rows and their expiry row are both
        // written even if the caller is cancelled mid-save.
        withContext(NonCancellable) {
            localDataSource.saveOtherQuery(
                localCacheOtherQuery = localInformations,
                localCacheExpired = cacheExpiredOtherQuery
            )
        }
    }

    /**
     * 判斷對應的 [kClass] 是否需要取遠端資料
     *
     * @return 是否需要取遠端資料?
     */
    private suspend fun hasFreshCache(
        kClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean {
        // A true result means remote data must be fetched, not that the cache is fresh.
        return withContext(dispatcherProvider.compute()) {
            // No stored expiry for these steps means nothing usable is cached, so the result is
            // true and the data is fetched from remote.
            val currentProcessingStepExpiredTime =
                queryExpiredTime(
                    kClass = kClass,
                    processingSteps = processingSteps
                ) ?: return@withContext true

            // A valid time from validTimeProvider overrides the stored expiry. Expiry equal to now
            // still counts as valid: expiry 1000 and now 1000 gives false, now 1001 gives true.
            val remoteCacheValidTime =
                validTimeProvider.getCacheMarketDataCacheValidTime(kClass)?.expiredTime
                    ?: currentProcessingStepExpiredTime
            (remoteCacheValidTime >= timeProvider.utcTime().timeInMillis).not()
        }
    }

    private suspend fun hasFreshTargetCache(
        kClass: KClass<*>,
        commKeys: List<String>,
        key: String,
        processingSteps: List<ProcessingStep>,
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(kClass)
            // Same rule as hasFreshCache, with the stored expiry looked up by commKeys and key. A
            // missing expiry returns true.
            val processingStepExpiredTime =
                queryMultipleExpiredTime(
                    config = config,
                    commKeys = commKeys,
                    processingSteps = processingSteps,
                    key = key
                ) ?: return@withContext true

            val remoteCacheValidTime =
                validTimeProvider.getCacheMarketDataCacheValidTime(kClass)?.expiredTime
                    ?: processingStepExpiredTime
            (remoteCacheValidTime >= timeProvider.utcTime().timeInMillis).not()
        }
    }

    private suspend fun hasFreshOtherCache(
        kClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(kClass)
            // Same rule as hasFreshCache, with the stored expiry looked up by request type,
            // response type and value.
            val processingStepExpiredTime =
                getOtherQueryExpiredTime(
                    config = config,
                    requestType = requestType,
                    responseType = responseType,
                    processingSteps = processingSteps,
                    value = value
                ) ?: return@withContext true

            val remoteCacheValidTime =
                validTimeProvider.getCacheMarketDataCacheValidTime(kClass)?.expiredTime
                    ?: processingStepExpiredTime
            (remoteCacheValidTime >= timeProvider.utcTime().timeInMillis).not()
        }
    }


    /**
     * Signals always use the Signal config. Their expiry comes only from the strategy, never from
     * validTimeProvider.
     */
    private suspend fun insertSignals(
        strategy: CacheStrategy,
        signal: Map<String, List<Signal>>
    ) = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(Signal::class)
        // Flattens the signals of every key into one array. Each row is keyed by the signal's own
        // channelId, not by the map key.
        val cacheData = signal.values.map { list ->
            list.map { signal ->
                LocalCacheSignal(
                    version = config.version,
                    channelId = signal.channelId,
                    createData = signal
                )
            }
        }.flatten().toTypedArray()
        val expiredTime = getCacheTimeCalculator().getExpiredTime(
            currentTime =  timeProvider.utcTime(),
            cacheStrategy = strategy
        )
        // Writes one expiry row per map key, all with the same expiry time. An empty map saves two
        // empty arrays.
        val cacheExpiredSignal = signal.keys.map { key ->
            CacheExpiredSignal(
                version = config.version,
                key = key,
                expiredTime = expiredTime.timeInMillis
            )
        }.toTypedArray()

        // NonCancellable keeps the signal rows and their expiry rows from being left half-saved
        // when the caller is cancelled.
        withContext(NonCancellable) {
            localDataSource.saveSignal(
                localCacheSignal = cacheData,
                localCacheExpired = cacheExpiredSignal
            )
        }
    }
}
