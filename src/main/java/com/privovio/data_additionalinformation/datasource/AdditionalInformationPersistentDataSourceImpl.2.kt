package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

/**
 * Rows are scoped by the config's type name and version, plus serialized column names and
 * processing steps.
 */
class AdditionalInformationPersistentDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val database: CacheDatabase,
    private val validTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val dataSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    private val processingStepConverter by lazy { ProcessingStepConverter() }
    private val valueConverter by lazy { ValueConverter() }

    /**
     * Asynchronously queries cached targets from the cache store based on the provided class [kClass],
     * values, key name path, and processing steps.
     *
     * @param kClass The KClass representing the type of AdditionalInformation to query.
     * @param values The list of string values to filter the query.
     * @param keyNamePath The String representing the key name path to specify the queried path.
     * @param steps The processing steps representing the data processing steps to apply within the query.
     * @return Result encapsulating the List of AdditionalInformation matching the provided parameters.
     */
    private suspend fun queryCacheTarget(
        kClass: KClass<*>,
        values: List<String>,
        keyNamePath: String,
        steps: List<ProcessingStep>,
    ): Result<List<AdditionalInformation>> {
        // The DAO call and parsing run on the compute dispatcher, not the caller's context.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The config lookup happens inside runCatching, so a class with no config becomes
                // a failed Result rather than a thrown exception.
                val config = configHelper.getConfig(kClass = kClass)
                // Each row's rawValue goes through config.parser. If any single row fails to
                // parse, the whole query returns a failed Result instead of a partial list.
                database.localCacheDao().queryTarget(
                    type = config.typeName,
                    version = config.version,
                    columnName = config.columnNames.parseToString(),
                    columnNameKey = values.parseToString(),
                    columnNamePath = keyNamePath,
                    processingSteps = steps.parseToString()
                ).map { it.rawValue }.map(config.parser::parse)
            }
        }
    }

    /**
     * Column names and key values go through the same ValueConverter. Query and delete arguments
     * are therefore encoded the same way for the same list.
     */
    private fun List<String>.parseToString(): String {
        return valueConverter.parseToString(this)
    }

    // Distinct JVM name: both extensions erase to parseToString(List).
    @JvmName("parseStepsToString")
    private fun List<ProcessingStep>.parseToString(): String {
        return processingStepConverter.parseToString(this)
    }

    /**
     * Asynchronously deletes all records from the cache store based on the provided class [kClass]
     * and data processing steps.
     *
     * @param kClass The KClass representing the type of AdditionalInformation to delete.
     * @param steps The processing steps representing the data processing steps to apply within the deletion query.
     * @return The number of records deleted.
     */
    private suspend fun deleteAll(
        kClass: KClass<*>,
        steps: List<ProcessingStep>,
    ): Int {
        // Unlike the query and deleteMultiple, this has no runCatching. A failure in getConfig or
        // the DAO is thrown to the caller rather than returned as a Result.
        return withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(kClass = kClass)
            // Only type, version, column names and steps are matched, so every key value under
            // that combination is removed.
            database.localCacheDao().deleteAll(
                type = config.typeName,
                version = config.version,
                columnName = config.columnNames.parseToString(),
                processingSteps = steps.parseToString()
            )
        }
    }

    /**
     * Asynchronously deletes multiple records from the cache store based on the provided class [kClass],
     * values, key name path, and data processing steps.
     *
     * @param kClass The KClass representing the type of AdditionalInformation to delete.
     * @param values The list of string values to filter the deletion query.
     * @param keyNamePath The String representing the key name path to specify the queried path.
     * @param steps The processing steps representing the data processing steps to apply within the deletion query.
     * @return Result encapsulating the number of records deleted.
     */
    private suspend fun deleteMultiple(
        kClass: KClass<*>,
        values: List<String>,
        keyNamePath: String,
        steps: List<ProcessingStep>,
    ): Result<Int> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val config = configHelper.getConfig(kClass = kClass)
                // This narrows the delete by key values and key path, in addition to the type,
                // version, column names and steps that deleteAll matches.
                database.localCacheDao().deleteMultiple(
                    type = config.typeName,
                    version = config.version,
                    columnName = config.columnNames.parseToString(),
                    columnNameKey = values.parseToString(),
                    columnNamePath = keyNamePath,
                    processingSteps = steps.parseToString()
                )
            }
        }
    }

}
