/*
 * Sits in front of another AdditionalInformationDataSource and answers five kinds of request from
 * Room while their expiry record is current: all, multiple, other-query, signal and target. For
 * each kind, the public getter combines an expiry check, a cache query, a delete and an insert
 * helper, all on the compute dispatcher. When the check returns true, the getter deletes the
 * matching rows, calls the wrapped source and writes back a successful result. When it returns
 * false, the getter parses the stored raw values. An expiry from validTimeProvider overrides both
 * the stored expiry and the one computed from the CacheStrategy.
 */
package com.privovio.data_additionalinformation.datasource

import android.content.Context
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredAll
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredMultiple
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredSignal
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredTarget
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheAll
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheDao
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheMultiple
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheSignal
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Additional information data source backed by a local Room cache.
 *
 * Cache-backed AdditionalInformationDataSource. Each insert stores the parsed rows together with
 * one expiry record, keyed by the type's config (typeName, version, columnNames) plus processing
 * steps. Rows are scoped by the config's type name and version, plus serialized column names and
 * processing steps.
 *
 * Each getter checks whether the cache has expired, clears stale records when needed, fetches
 * from the wrapped data source and stores the fresh results; each clear callback may first wipe
 * the Room cache tables, then always forwards to the wrapped source.
 *
 * Lazy dependencies such as the cache time calculator are built only when first read, not when
 * this source is constructed.
 */
class AdditionalInformationPersistentDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    internal val database: CacheDatabase,
    private val validTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val dataSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    /**
     * Secondary constructor for callers that hold only a Context. It obtains the database from
     * CacheDatabase.getInstance and passes every other argument straight to the primary
     * constructor, with the same default time and dispatcher providers.
     */
    constructor(
        additionalInformationConfigHelper: AdditionalInformationConfigHelper,
        context: Context,
        marketDataCacheValidTimeProvider: MarketDataCacheValidTimeProvider,
        timeProvider: TimeProvider = TimeProviderImpl(),
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
        otherSource: AdditionalInformationDataSource
    ) : this(
        configHelper = additionalInformationConfigHelper,
        database = CacheDatabase.getInstance(context),
        validTimeProvider = marketDataCacheValidTimeProvider,
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider,
        dataSource = otherSource
    )

    /**
     * Both converters are created on first use and then shared by every query, delete and insert
     * that turns processing steps or string lists into key strings.
     */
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
        // Runs on the compute dispatcher. runCatching turns a failing config lookup, DAO query or
        // parse into Result.failure, which getTarget then returns instead of a thrown exception.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val config = configHelper.getConfig(typeKClass = kClass)
                // The key-path list becomes keyNamePathString and the single keyNamePath string
                // becomes value. This is the same pairing that insertTargetLocalCaches and
                // deleteTarget use, so a read matches what a write stored. Each row's rawValue is
                // parsed back into a domain object in the order the DAO returns the rows.
                database.localCacheDao().queryTarget(
                    typeName = config.typeName,
                    version = config.version,
                    columnNamesString = config.columnNames.parseToString(),
                    keyNamePathString = values.parseToString(),
                    value = keyNamePath,
                    processingStepsString = steps.parseToString()
                ).map { it.rawValue }.map(config.parser::parse)
            }
        }
    }

    /**
     * Serializes string lists such as column names and key paths through the shared
     * ValueConverter.
     */
    private fun List<String>.parseToString(): String {
        return valueConverter.parseToString(this)
    }

    // Distinct JVM name: both extensions erase to parseToString(List).
    @JvmName("parseStepsToString")
    private fun List<ProcessingStep>.parseToString(): String {
        // Serializes processing steps through the shared ProcessingStepConverter.
        return processingStepConverter.parseToString(this)
    }

    /**
     * serializeValues and buildProcessingStepsClause give exactly the strings of the two
     * extensions. Keys built by queries, deletes and expiry lookups therefore agree for equal
     * lists, whichever helper a method calls.
     */
    private fun serializeValues(values: List<String>): String = values.parseToString()

    private fun buildProcessingStepsClause(steps: List<ProcessingStep>): String = steps.parseToString()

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
        // This delete has no runCatching, so a failing config lookup or DAO call throws out of
        // getAll. The returned count of removed rows is not used by getAll.
        return withContext(dispatcherProvider.compute()) {
            val config = configHelper.getConfig(typeKClass = kClass)
            // The all category is scoped only by type name, version, serialized column names and
            // serialized steps. No key path or value takes part.
            database.localCacheDao().deleteAll(
                typeName = config.typeName,
                version = config.version,
                columnNamesString = config.columnNames.parseToString(),
                processingStepsString = steps.parseToString()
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
        // The Result wraps the deleted-row count. getMultiple ignores it, so a failed delete does
        // not stop the remote fetch that follows.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val config = configHelper.getConfig(typeKClass = kClass)
                database.localCacheDao().deleteMultiple(
                    typeName = config.typeName,
                    version = config.version,
                    columnNamesString = config.columnNames.parseToString(),
                    keyNamePathString = values.parseToString(),
                    value = keyNamePath,
                    processingStepsString = steps.parseToString()
                )
            }
        }
    }

    /**
     * Built on first read. It turns a CacheStrategy and the current UTC time into an expiry, which
     * is used only when validTimeProvider gives none.
     */
    private val cacheTimeCalculator: CacheTimeCalculator
        by lazy { CacheTimeCalculator() }

    private suspend fun getOtherQueryExpiredTime(
        config: AdditionalInformationConfig,
        requestType: String,
        responseType: String,
        processingSteps: List<ProcessingStep>,
        value: String
    ): Long? {
        // No typeName is passed. Other-query expiry rows match on version, column names, request
        // and response types, value and serialized steps.
        val cacheExpiredOtherQueries =
            database.cacheExpiredDao()
                .queryOtherQuery(
                    version = config.version,
                    columnNamesString = serializeValues(config.columnNames),
                    requestType = requestType,
                    responseType = responseType,
                    value = value,
                    processingStepsString = buildProcessingStepsClause(processingSteps)
                )
        // Only the first matching row's expiry is used. Null means there is no expiry record,
        // which hasFreshOtherCache treats as needing a refetch.
        return cacheExpiredOtherQueries.firstOrNull()
            ?.expiredTime
    }

    private suspend fun findLatestCacheTime(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        processingSteps: List<ProcessingStep>,
        value: String
    ): Long? {
        // Reads the target-category expiry record for the key-path list and value, and returns the
        // first row's expiry or null. isCacheExpired is its only caller.
        val config = configHelper.getConfig(kClass)
        val cacheExpiredTargets =
            database.cacheExpiredDao()
                .queryTarget(
                    typeName = config.typeName,
                    version = config.version,
                    columnNamesString = serializeValues(config.columnNames),
                    keyNamePathString = serializeValues(keyNamePath),
                    value = value,
                    processingStepsString = buildProcessingStepsClause(processingSteps)
                )
        return cacheExpiredTargets.firstOrNull()?.expiredTime
    }

    private suspend fun insertAll(
        kClass: KClass<*>,
        cacheStrategy: CacheStrategy,
        processingSteps: List<ProcessingStep>,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        // config supplies the row scope and the parser. The parser's toOrigin turns each domain
        // object back into the raw string that queryCacheAll later parses.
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
            validTimeProvider.getCacheMarketDataCacheValidTime(targetKClass = kClass)

        // validTimeProvider's expiry wins when present. Otherwise the expiry is the CacheStrategy
        // applied to the current UTC time, in milliseconds. For example, a provider expiry of 5000
        // is stored even if the strategy would give 9000.
        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                currentTime = timeProvider.utcTime(),
                strategy = cacheStrategy
            ).timeInMillis

        // A single expiry record covers every row of this insert. It is built and passed on even
        // when informations is empty.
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
            // The List<Long> from insertAllWithExpired becomes this method's result, and getAll
            // discards it.
            insertAllWithExpired(caches, cacheExpired)
        }
    }

    private suspend fun insertMultipleLocalCaches(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        processingSteps: List<ProcessingStep>,
        value: String,
        cacheStrategy: CacheStrategy,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        // Same flow as insertAll, except that keyNamePath and value go into every row and into the
        // expiry record. Each key combination therefore gets its own expiry.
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
            validTimeProvider.getCacheMarketDataCacheValidTime(targetKClass = kClass)

        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                currentTime = timeProvider.utcTime(),
                strategy = cacheStrategy
            ).timeInMillis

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
            // Row and expiry are inserted together, as in insertAll.
            insertMultipleWithExpired(caches, cacheExpired)
        }
    }

    private suspend fun insertTargetLocalCaches(
        kClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy,
        informations: List<AdditionalInformation>
    ): List<Long> = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(kClass)
        // Rows and the expiry record carry the same keyNamePath list and value that getTarget
        // later passes to findLatestCacheTime, deleteTarget and queryCacheTarget.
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
            validTimeProvider.getCacheMarketDataCacheValidTime(targetKClass = kClass)
        val expiredTime: Long = marketDataCacheValidTime?.expiredTime
            ?: cacheTimeCalculator.getExpiredTime(
                currentTime = timeProvider.utcTime(),
                strategy = cacheStrategy
            ).timeInMillis

        // One expiry record for the whole key combination, with commodityTypeName taken from the
        // config.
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
            insertTargetWithExpired(targets, cacheExpired)
        }
    }



    private suspend fun queryCacheMultiple(
        clazz: KClass<*>,
        channels: List<String>,
        command: String,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = configHelper.getConfig(clazz)
            val dao = database.localCacheDao()
            // channels fill the serialized key-path argument and command fills the value argument.
            // This matches the keyNamePath and value pair that insertMultipleLocalCaches stores.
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
        clazz: KClass<*>,
        channel: String,
        command: String,
        discriminator: String,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = configHelper.getConfig(clazz)
            val dao = database.localCacheDao()
            // There is no type name. Rows match on version, serialized columns, channel as request
            // type, command as response type, discriminator as value, and steps. The positional
            // arguments follow the same order as the named ones in deleteOtherQuery.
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
            val config = configHelper.getConfig(Signal::class)
            val dao = database.localCacheDao()
            // Only the version and channel list select rows. For example, rows (A,s1), (B,s2),
            // (A,s3) become {A=[s1,s3], B=[s2]}, and a requested channel with no rows is absent
            // from the map.
            dao.querySignal(
                config.version,
                channels
            ).groupBy(
                keySelector = { it.channel },
                valueTransform = { it.signal }
            )
        }
    }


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
        runCatching {
            val config = configHelper.getConfig(kc)
            // firstKey, secondKey and thirdKey are passed as requestType, responseType and value.
            // The Result holds the deleted count, which getOtherQuery does not read.
            database.localCacheDao().deleteOtherQuery(
                version = config.version,
                columnNamesString = serializeValues(config.columnNames),
                requestType = firstKey,
                responseType = secondKey,
                value = thirdKey,
                processingStepsString = buildProcessingStepsClause(processingSteps)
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
            val config = configHelper.getConfig(Signal::class)
            // Deletes by version and channel list only, the same two keys that querySignal reads
            // with.
            database.localCacheDao().deleteSignal(
                version = config.version,
                channels = commKeys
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
            // commKeys become the serialized key path and targetKey becomes the value, matching
            // the target rows that insertTargetLocalCaches writes.
            database.localCacheDao().deleteTarget(
                typeName = config.typeName,
                version = config.version,
                columnNamesString = serializeValues(config.columnNames),
                keyNamePathString = serializeValues(commKeys),
                value = targetKey,
                processingStepsString = buildProcessingStepsClause(processingSteps)
            )
        }
    }

    private suspend fun queryExpiredTime(
        kc: KClass<*>,
        processingSteps: List<ProcessingStep>,
    ): Long? {
        val config = configHelper.getConfig(kc)
        val cacheExpiredDao = database.cacheExpiredDao()
        // Reads the all-category expiry record for the type and steps. It returns null when none
        // exists, which makes hasFreshCache return true.
        return cacheExpiredDao.queryAll(
            typeName = config.typeName,
            version = config.version,
            columnNamesString = serializeValues(config.columnNames),
            processingStepsString = buildProcessingStepsClause(processingSteps)
        ).firstOrNull()?.expiredTime
    }

    private suspend fun queryMultipleExpiredTime(
        config: AdditionalInformationConfig,
        commKeys: List<String>,
        processingSteps: List<ProcessingStep>,
        keyNamePath: String,
    ): Long? {
        val cacheExpiredDao = database.cacheExpiredDao()
        // Reads the multiple-category expiry record for commKeys and keyNamePath. The caller
        // passes in config, which it has already looked up.
        return cacheExpiredDao.queryMultiple(
            typeName = config.typeName,
            version = config.version,
            columnNamesString = serializeValues(config.columnNames),
            keyNamePathString = serializeValues(commKeys),
            value = keyNamePath,
            processingStepsString = buildProcessingStepsClause(processingSteps)
        ).firstOrNull()?.expiredTime
    }


    /**
     * Same insert flow as insertAll for the other-query category. Rows carry no typeName, and the
     * expiry record carries commodityTypeName but no typeName either.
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
                processingSteps = processingSteps,
                columnNames = config.columnNames,
                version = config.version,
                rawValue = config.parser.toOrigin(it)
            )
        }.toTypedArray()

        // Uses the provider's expiry first; otherwise the strategy-based expiry in milliseconds.
        val cacheValidTime = validTimeProvider.getCacheMarketDataCacheValidTime(kClass)?.expiredTime ?: kotlin.run {
            val expiredTime = cacheTimeCalculator.getExpiredTime(
                currentTime = timeProvider.utcTime(),
                strategy = strategy
            )
            expiredTime.timeInMillis
        }
        val cacheExpiredOtherQuery = CacheExpiredOtherQuery(
            version = config.version,
            columnNames = config.columnNames,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            commodityTypeName = config.commodityTypeName,
            expiredTime = cacheValidTime
        )

        // The combined row and expiry insert runs outside cancellation, as in the other insert
        // helpers.
        withContext(NonCancellable) {
            insertOtherQueryWithExpired(localInformations, cacheExpiredOtherQuery)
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
        return withContext(dispatcherProvider.compute()) {
            // True means a refetch is needed. A missing expiry record returns true at once.
            val currentProcessingStepExpiredTime =
                queryExpiredTime(
                    kc = kClass,
                    processingSteps = processingSteps
                ) ?: return@withContext true

            // The provider expiry, or else the stored one, is compared with now. Example: stored
            // 2000, provider null and now 1500 gives 2000 >= 1500, so false and the cache is
            // served. At now 2500 the result is true.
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
            // getMultiple uses this check. It reads the multiple-category expiry through
            // queryMultipleExpiredTime, not a target record, and returns true when a refetch is
            // needed.
            val config = configHelper.getConfig(kClass)
            val processingStepExpiredTime =
                queryMultipleExpiredTime(
                    config = config,
                    commKeys = commKeys,
                    processingSteps = processingSteps,
                    keyNamePath = key
                ) ?: return@withContext true

            // A provider expiry replaces the stored one whenever the stored one exists, even if
            // the provider's is earlier. An expiry equal to now still counts as current.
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
            // Other-query version of the same rule. If no expiry record matches the request,
            // response, value and steps, the result is true.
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


    private suspend fun insertSignals(
        strategy: CacheStrategy,
        signal: Map<String, List<Signal>>
    ) = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfig(Signal::class)
        // Flattens the map's lists into rows. Each row is keyed by the signal's own channelId, not
        // by the map key it was listed under.
        val cacheData = signal.values.map { list ->
            list.map { signal ->
                LocalCacheSignal(
                    version = config.version,
                    channel = signal.channelId,
                    signal = signal
                )
            }
        }.flatten().toTypedArray()
        // Signal expiry never consults validTimeProvider; it comes only from the strategy and the
        // current UTC time.
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            currentTime =  timeProvider.utcTime(),
            strategy = strategy
        )
        // Writes one expiry record per map key, all with the same expiry. A requested channel
        // missing from the map gets no record, so hasExpiredSignal reports it on the next call.
        val cacheExpiredSignal = signal.keys.map { key ->
            CacheExpiredSignal(
                version = config.version,
                channel = key,
                expiredTime = expiredTime.timeInMillis
            )
        }.toTypedArray()

        withContext(NonCancellable) {
            insertSignalsWithExpired(cacheData, cacheExpiredSignal)
        }
    }


    private suspend fun hasExpiredSignal(
        typeNames: List<String>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val signalConfig = configHelper.getConfig(Signal::class)
        val currentTime = timeProvider.utcTime()
        val signalDao = database.cacheExpiredDao()

        // Example: typeNames [A,B], with only A's row expiring at 9000 and now at 5000, gives true
        // because B has no row. With rows for both at 9000 the result is false. An empty typeNames
        // makes the first test false.
        val signals = signalDao.querySignal(
            signalConfig.version,
            typeNames
        )
        // True if any requested channel has no expiry row, or any matching signal expired before now.
        typeNames.any { name -> signals.none { it.channel == name } } ||
            signals.any { it.expiredTime < currentTime.timeInMillis }
    }

    private suspend fun isCacheExpired(
        kc: KClass<*>,
        typeNames: List<String>,
        columnValue: String,
        processingSteps: List<ProcessingStep>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        // typeNames is used as the key path and columnValue as the value of the target-category
        // expiry lookup.
        val latestTime = findLatestCacheTime(kc, typeNames, processingSteps, columnValue)
        // The provider expiry replaces the stored one only when a stored one exists. With no
        // stored row, expiredTime stays null.
        val expiredTime = latestTime?.let {
            val provider = validTimeProvider
            val validTime = provider.getCacheMarketDataCacheValidTime(kc)
            validTime?.expiredTime ?: it
        }
        // Expired unless an expiry exists and is at or after now. Stored 1000 with now 900 gives
        // false; now 1100 gives true; null gives true.
        !(expiredTime != null && expiredTime >= timeProvider.utcTime().timeInMillis)
    }

    private fun containsPersistentClearType(list: List<*>): Boolean {
        // Payloads that are not ClearType are ignored. For example, ["x", Persistent] gives true
        // and an empty list gives false.
        return list.filterIsInstance<ClearType>().any { it == ClearType.Persistent }
    }

    private suspend fun queryCacheAll(
        kc: KClass<*>,
        list: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = configHelper.getConfig(kc)
            val dao = database.localCacheDao()
            val typeName = config.typeName
            val version = config.version
            val serializedColumns = serializeValues(config.columnNames)
            val processingClause = buildProcessingStepsClause(list)
            // Rows are selected by type name, version, serialized columns and serialized steps.
            // They are then parsed in DAO order by the config's parser, inside runCatching.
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
        // hasFreshCache returns true when the entry is missing or out of date, so true leads to
        // the refetch below.
        val fresh = hasFreshCache(kc, list)
        // A false check serves the stored entries as they are.
        if (!fresh) {
            return@withContext queryCacheAll(kc, list)
        }

        // Stale rows are removed before the remote call. If the fetch fails, this key has no rows
        // and the failure is returned unchanged.
        deleteAll(kc, list)
        val result = dataSource.getAll(kc, list, strategy)

        // Only a successful result is stored. The returned Result is the wrapped source's own, not
        // a re-read of the cache.
        result.onSuccess { data ->
            insertAll(kc, strategy, list, data)
        }

        result
    }



    override suspend fun getMultiple(
        kClass: KClass<*>,
        keys: List<String>,
        key: String,
        steps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // A false check reads the cached rows. A true check deletes, fetches and stores.
        if (hasFreshTargetCache(kClass, keys, key, steps).not()) {
            queryCacheMultiple(kClass, keys, key, steps)
        } else {
            deleteMultiple(kClass, keys, key, steps)
            // The getter variable only gives the wrapped source a narrower static type; the call
            // still goes to dataSource.
            val getter: AdditionalInformationMultipleGetter = dataSource
            getter.getMultiple(kClass, keys, key, steps, cacheStrategy)
                .onSuccess {
                    // Stores the fetched list with keys as key path and key as value, so the check
                    // and query above find it next time.
                    insertMultipleLocalCaches(
                        kClass = kClass,
                        keyNamePath = keys,
                        processingSteps = steps,
                        value = key,
                        cacheStrategy = cacheStrategy,
                        informations = it
                    )
                }
        }
    }

    override suspend fun getOtherQuery(
        kClass: KClass<*>,
        keys: String,
        secondKey: String,
        thirdKey: String,
        steps: List<ProcessingStep>,
        cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // keys, secondKey and thirdKey act as request type, response type and value in the check,
        // the query, the delete and the insert alike.
        if (hasFreshOtherCache(kClass, keys, secondKey, thirdKey, steps).not()) {
            queryCacheOtherQuery(kClass, keys, secondKey, thirdKey, steps)
        } else {
            deleteOtherQuery(kClass, keys, secondKey, thirdKey, steps)
            val getter: AdditionalInformationOtherQueryGetter = dataSource
            getter.getOtherQuery(kClass, keys, secondKey, thirdKey, steps, cacheStrategy)
                .onSuccess {
                    // Written only when the wrapped source succeeded; a failure Result passes
                    // through unchanged.
                    insertOtherQueries(
                        kClass = kClass,
                        requestType = keys,
                        responseType = secondKey,
                        value = thirdKey,
                        processingSteps = steps,
                        strategy = cacheStrategy,
                        informations = it
                    )
                }
        }
    }


    override suspend fun getSignal(
        commKeys: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> = withContext(dispatcherProvider.compute()) {
        // Signals are checked, deleted and refetched for the whole channel list at once. One
        // missing or expired channel refetches every requested channel.
        val hasExpiredSignal = hasExpiredSignal(commKeys)
        if (hasExpiredSignal) {
            deleteSignal(commKeys)
            val remoteResult = dataSource.getSignal(commKeys, strategy)
            if (remoteResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                insertSignals(strategy, remoteResult.getOrThrow())
            }
            remoteResult
        } else {
            // The map from the cache holds only channels that have stored rows.
            queryCacheSignal(commKeys)
        }
    }

    override suspend fun getTarget(
        kClass: KClass<*>,
        keys: List<String>,
        typeName: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // Target requests use isCacheExpired, which reads the target-category expiry rather than
        // the multiple-category one used by getMultiple.
        val isCacheExpired = isCacheExpired(kClass, keys, typeName, processingSteps)
        if (isCacheExpired) {
            deleteTarget(kClass, keys, typeName, processingSteps)
            val remoteResult = dataSource.getTarget(kClass, keys, typeName, processingSteps, strategy)
            if (remoteResult.isSuccess) {
                // Stores the rows with keys as key path and typeName as value, the same pair used
                // by isCacheExpired, deleteTarget and queryCacheTarget.
                insertTargetLocalCaches(
                    kClass = kClass,
                    keyNamePath = keys,
                    value = typeName,
                    processingSteps = processingSteps,
                    cacheStrategy = strategy,
                    informations = remoteResult.getOrThrow()
                )
            }
            remoteResult
        } else {
            // keys are passed as values and typeName as keyNamePath; queryCacheTarget maps them to
            // key path and value.
            queryCacheTarget(
                kClass = kClass,
                values = keys,
                keyNamePath = typeName,
                steps = processingSteps
            )
        }
    }

    /**
     * Runs in the caller's context, not on the compute dispatcher.
     */
    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        val isPersistent = containsPersistentClearType(payloads)
        if (isPersistent) {
            // Expiry records and rows are cleared together. The clear calls get no type argument,
            // so they are not restricted to typeKClass.
            database.cacheExpiredDao().clearAll()
            database.localCacheDao().clearAll()
        }
        // The wrapped source is notified whether or not Room was cleared.
        dataSource.onClearAll(typeKClass, payloads)
    }

    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        // Multiple-category counterpart of onClearAll. Both Room tables are cleared only for a
        // Persistent payload.
        val isPersistent = containsPersistentClearType(payloads)
        if (isPersistent) {
            database.cacheExpiredDao().clearMultiple()
            database.localCacheDao().clearMultiple()
        }
        dataSource.onClearMultiple(typeKClass, payloads)
    }

    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        // Other-query counterpart. Clearing both tables leaves no expiry record behind that could
        // mark an empty key as current.
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearOtherQuery()
            database.localCacheDao().clearOtherQuery()
        }
        dataSource.onClearOtherQuery(typeKClass, payloads)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        // Signal counterpart. channels is not passed to the Room clears, only to the wrapped
        // source.
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearSignal()
            database.localCacheDao().clearSignal()
        }
        dataSource.onClearSignal(channels, payloads)
    }

    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        // Target counterpart, which ends by forwarding typeKClass and payloads to the wrapped
        // source.
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearTarget()
            database.localCacheDao().clearTarget()
        }
        dataSource.onClearTarget(typeKClass, payloads)
    }


}
