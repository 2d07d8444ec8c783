package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheDao
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

/**
 * Lazy dependencies such as the cache time calculator are built only when first read, not when
 * this source is constructed.
 */
class AdditionalInformationPersistentDataSourceImpl constructor(
    private val configHelper: AdditionalInformationConfigHelper,
    private val database: CacheDatabase,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val dataSource: AdditionalInformationDataSource,
    private val firstLazy: Lazy<*>,
    private val lazyCacheStore: Lazy<CacheStore>,
    private val cacheTimeCalculator: Lazy<CacheTimeCalculator>,
) : AdditionalInformationDataSource {

    /**
     * Deletes the other-query cache records of [kc].
     */
    private suspend fun deleteOtherQuery(
        kc: KClass<*>,
        firstKey: String,
        secondKey: String,
        thirdKey: String,
        processingSteps: List<ProcessingStep>,
    ): Result<Int> = withContext(dispatcherProvider.compute()) {
        // Any throwable, from the config lookup or the DAO call, comes back as a failed Result
        // instead of propagating to the caller.
        runCatching {
            val config = configHelper.getConfig(kc)
            // No type name is passed here, unlike deleteTarget. The match rests on version, column
            // names, the three keys and the processing steps.
            database.localCacheDao().deleteOtherQuery(
                version = config.version,
                columnNameString = config.columnNames.serializeValues(),
                firstKeyValue = firstKey,
                secondKeyValue = secondKey,
                thirdKeyValue = thirdKey,
                processingStepListString = processingSteps.buildProcessingStepsClause()
            )
        }
    }

    /**
     * delete [Signal] record.
     *
     * @see [LocalCacheDao.deleteSignal]
     */
    private suspend fun deleteSignal(
        commKeys: List<String>,
    ): Result<Int> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The config always comes from Signal, so besides commKeys only that version is passed
            // to the DAO.
            val config = configHelper.getConfig(Signal::class)
            database.localCacheDao().deleteSignal(
                version = config.version,
                commKeys = commKeys
            )
        }
    }

    /**
     * 刪除指定的 target record
     */
    private suspend fun deleteTarget(
        kc: KClass<*>,
        commKeys: List<String>,
        targetKey: String,
        processingSteps: List<ProcessingStep>,
    ): Result<Int> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = configHelper.getConfig(kc)
            // Column names and commKeys both go through serializeValues, so each reaches the DAO
            // as a single string.
            database.localCacheDao().deleteTarget(
                type = config.typeName,
                version = config.version,
                columnNameString = config.columnNames.serializeValues(),
                whereInString = commKeys.serializeValues(),
                targetKey = targetKey,
                processingStepListString = processingSteps.buildProcessingStepsClause()
            )
        }
    }

    /**
     * The first read of value builds the calculator, and later calls return that same instance.
     */
    private fun getCacheTimeCalculator() = cacheTimeCalculator.value

    /**
     * Unlike the delete methods, this neither switches to the compute dispatcher nor uses
     * runCatching, so a config or DAO exception reaches the caller.
     */
    private suspend fun queryExpiredTime(
        kc: KClass<*>,
        processingSteps: List<ProcessingStep>,
    ): Long? {
        val config = configHelper.getConfig(kc)
        val cacheExpiredDao = database.cacheExpiredDao()
        // Only the first returned row is used. Null means no expiry record matched.
        return cacheExpiredDao.queryAll(
            type = config.typeName,
            version = config.version,
            columnNameString = config.columnNames.serializeValues(),
            processingStepListString = processingSteps.buildProcessingStepsClause()
        ).firstOrNull()?.expiredTime
    }

    /**
     * Takes an already resolved config, so the caller does the lookup. Returns null when no row
     * matches.
     */
    private suspend fun queryMultipleExpiredTime(
        config: AdditionalInformationConfig,
        commKeys: List<String>,
        processingSteps: List<ProcessingStep>,
        keyNamePath: String,
    ): Long? {
        val cacheExpiredDao = database.cacheExpiredDao()
        return cacheExpiredDao.queryMultiple(
            type = config.typeName,
            version = config.version,
            columnNameString = config.columnNames.serializeValues(),
            whereInString = commKeys.serializeValues(),
            targetKey = keyNamePath,
            processingStepListString = processingSteps.buildProcessingStepsClause()
        ).firstOrNull()?.expiredTime
    }
}
