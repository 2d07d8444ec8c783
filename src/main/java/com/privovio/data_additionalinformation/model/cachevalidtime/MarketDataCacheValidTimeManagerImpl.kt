/*
 * Keeps each commodity type's MarketDataCacheValidTime in an in-memory map and in Room rows, and
 * refreshes it whenever it expires. start launches initializeCache, which loads stored rows,
 * fetches names that have no row through the target getter, and hands each group of equal expiry
 * times to scheduleProcessing. At an expiry, processConfigs fetches the newest values, and
 * scheduleRefresh then either replaces the old entry in memory and database, notifies listeners
 * and schedules the next expiry, or polls again a minute later. All background work runs in one
 * supervisor scope that stop cancels and start rebuilds; the mutex guards the map, while listener
 * registration locks on the instance.
 */
package com.privovio.data_additionalinformation.model.cachevalidtime

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.TypeInvalidListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

/**
 * The scope combines context with a SupervisorJob whose parent is the Job in context, if any. With
 * the default context there is no such Job, so a failing child cancels neither its siblings nor
 * the scope.
 */
class MarketDataCacheValidTimeManagerImpl(
    private val targetGetter: AdditionalInformationTargetGetter,
    private val configHelper: AdditionalInformationConfigHelper,
    internal val cacheDatabase: CacheDatabase,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val context: CoroutineContext = EmptyCoroutineContext + Dispatchers.IO,
) : MarketDataCacheValidTimeManager {
    /**
     * defaultStrategy is the strategy passed with every fetch in getLatestValidTime; its revise
     * range is zero milliseconds.
     */
    companion object {
        /**
         * Default cache strategy for refresh process.
         */
        private val defaultStrategy = CacheStrategy.Plus(
            reviseTimeRange = 0,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * To mark start state.
     */
    private var started: Boolean = false

    /**
     * Current coroutine scope of this class.
     */
    private var scope: CoroutineScope =
        CoroutineScope(context + SupervisorJob(context[Job]))

    /**
     * Mutex for cache thread safe.
     */
    private val mutex = Mutex()

    /**
     * Value converter for database.
     */
    internal val valueConverter = ValueConverter()

    /**
     * Change [ProcessingStep] to string, for database usage.
     */
    internal val processingStepConverter = ProcessingStepConverter()

    /**
     * Used to store those listeners that want to be notified when [MarketDataCacheValidTime] has expired.
     */
    private val listeners = ArrayList<TypeInvalidListener>()

    /**
     * Cache of [MarketDataCacheValidTime].Key is [MarketDataCacheValidTime.commodityTypeName].
     * Value is [MarketDataCacheValidTime] that is newest
     */
    private val cache: MutableMap<String, MarketDataCacheValidTime> = mutableMapOf()

    /**
     * Store [MarketDataCacheValidTime] into cache.
     *
     * @param validTimes to be cache.
     */
    internal suspend fun saveValidTimes(validTimes: Set<MarketDataCacheValidTime>) =
        withContext(context) {
            // Every read and write of cache happens under this mutex, so a reader never sees the
            // map partway through an update.
            mutex.withLock {
                validTimes.forEach {
                    // A later element with the same commodityTypeName overwrites an earlier one,
                    // so exactly one entry per name remains.
                    cache[it.commodityTypeName] = it
                }
            }
        }

    /**
     * Insert a bunch of [MarketDataCacheValidTime] to database.
     *
     * @param validTimes to be insert database.
     */
    internal suspend fun insertTargets(
        validTimes: Set<MarketDataCacheValidTime>
    ): List<Long> = withContext(NonCancellable + context) {
        // NonCancellable lets the database write run to completion even when the calling coroutine
        // is cancelled, for example when stop cancels scope.
        val config: AdditionalInformationConfig =
            configHelper.getConfig(MarketDataCacheValidTime::class)
        // Rows use the same typeName, version, column names, keyNamePath and empty processing
        // steps as deleteTargets and queryTargets, so those queries find them by value =
        // commodityTypeName.
        cacheDatabase.localCacheDao().insertTarget(
            *validTimes.map {
                // rawValue holds the parser's serialized form of the valid time; initializeCache
                // and getCacheMarketDataCacheValidTime turn it back into an object with
                // config.parser.parse.
                LocalCacheTarget(
                    version = config.version,
                    typeName = config.typeName,
                    columnNames = config.columnNames,
                    keyNamePath = MarketDataCacheValidTime.KEY_NAME_PATH,
                    value = it.commodityTypeName,
                    processingSteps = emptyList(),
                    rawValue = config.parser.toOrigin(it)
                )
            }.toTypedArray()
        )
    }

    /**
     * Remove those [MarketDataCacheValidTime] of [commodityTypeNames] from cache.
     *
     * @param commodityTypeNames will delete those [AdditionalInformationConfig.commodityTypeName] for remove its [MarketDataCacheValidTime]
     */
    internal suspend fun removeValidTimes(commodityTypeNames: Set<String>) =
        withContext(context) {
            // Names that are absent from the map are simply ignored by remove.
            mutex.withLock {
                commodityTypeNames.forEach {
                    cache.remove(it)
                }
            }
        }

    /**
     * Delete those [MarketDataCacheValidTime] of [commodityTypeNames] from database.
     *
     * @param commodityTypeNames will delete those [AdditionalInformationConfig.commodityTypeName] for remove its [MarketDataCacheValidTime]
     */
    internal suspend fun deleteTargets(
        commodityTypeNames: Set<String>
    ): Int = withContext(context) {
        // Only the DAO call below runs under NonCancellable; this config lookup still runs in the
        // ordinary, cancellable context.
        val config: AdditionalInformationConfig =
            configHelper.getConfig(MarketDataCacheValidTime::class)
        withContext(NonCancellable + context) {
            cacheDatabase.localCacheDao().deleteTargets(
                typeName = config.typeName,
                version = config.version,
                columnNamesString = valueConverter.parseToString(config.columnNames),
                keyNamePathString = valueConverter.parseToString(MarketDataCacheValidTime.KEY_NAME_PATH),
                values = commodityTypeNames.toList(),
                processingStepsString = processingStepConverter.parseToString(emptyList()),
            )
        }
    }

    /**
     * Schedule refresh process of [configsByExpiredTime].
     *
     * @param currentTime the expired time being processed, in utc millisecond.
     * @param configsByExpiredTime group by expired time.
     */
    internal suspend fun scheduleRefresh(
        currentTime: Long,
        configsByExpiredTime: Map<Long, List<MarketDataCacheValidTimeWithConfig>>
    ) = withContext(context) {
        // currentTime here is the expiry that just passed, not the wall clock, and each key is a
        // newly fetched expiry that is compared against it. For example, processConfigs(1000, …)
        // fetching an expiry of 5000 lands in the second branch, while a fetch that still reports
        // 1000 lands in the first.
        configsByExpiredTime.forEach { (expiredTime: Long, configs: List<MarketDataCacheValidTimeWithConfig>) ->
            when {
                /**
                 * expiredTime equals to current, so wait 1 min then start process.
                 */
                expiredTime == currentTime -> {
                    // The source still reports the expiry that just passed, so it is polled again
                    // a minute later with the same currentTime, and this repeats until a later
                    // expiry arrives.
                    delay(TimeUnit.MINUTES.toMillis(1))
                    processConfigs(currentTime, configs)
                }
                /**
                 * Newer valid time,
                 * delete old data -> update cache -> insert it to database -> notify listeners.
                 */
                expiredTime >= currentTime -> {
                    // Because the equal case is taken above, this branch only handles expiries
                    // later than currentTime.
                    val validTimes: Set<MarketDataCacheValidTime> =
                        configs.map { it.cacheValidTime }.toSet()
                    val commodityTypeNames: Set<String> =
                        validTimes.map { it.commodityTypeName }.toSet()
                    // The old entries leave memory and database before the new ones are written;
                    // listeners are told afterwards, and the new expiry is then scheduled.
                    // scheduleProcessing returns at once because it only launches a coroutine.
                    removeValidTimes(commodityTypeNames)
                    deleteTargets(commodityTypeNames)
                    saveValidTimes(validTimes)
                    insertTargets(validTimes)
                    // Listeners run only after the map holds the new value, so a listener reading
                    // through getCacheMarketDataCacheValidTime gets the new value.
                    launchListeners(configs)
                    // At expiredTime these configs go back through processConfigs, which starts
                    // the cycle again.
                    scheduleProcessing(expiredTime, configs)
                }
                else -> {
                    // An expiry older than the one that just passed is handled like an unchanged
                    // one: wait a minute, then fetch again.
                    delay(TimeUnit.MINUTES.toMillis(1))
                    processConfigs(currentTime, configs)
                }
            }
        }
    }

    /**
     * To get latest [MarketDataCacheValidTime] data for each [AdditionalInformationConfig.commodityTypeName].
     */
    private suspend fun getLatestValidTime(keys: List<String>): Result<List<MarketDataCacheValidTime>> {
        val keysJson = JSONArray(keys)
        // The keys are sent as one JSON array string in value, so a single request covers every
        // name. The result is narrowed to MarketDataCacheValidTime items, and items of any other
        // type are dropped.
        return targetGetter.getTarget(
            typeKClass = MarketDataCacheValidTime::class,
            keyNamePath = MarketDataCacheValidTime.KEY_NAME_PATH,
            value = JSONArray(keys).toString(),
            processingSteps = emptyList(),
            strategy = defaultStrategy
        ).mapCatching {
            it.filterIsInstance<MarketDataCacheValidTime>()
        }
    }

    /**
     * Launch to notify those listeners that [MarketDataCacheValidTime] has expired.
     *
     * According to their [TypeInvalidListener.invalid] implementation to do the process.
     *
     * @param configs Those [MarketDataCacheValidTimeWithConfig.cacheValidTime] has expired.
     */
    internal suspend fun launchListeners(configs: List<MarketDataCacheValidTimeWithConfig>) =
        withContext(context) {
            // The mutex is held while the tasks are created, not while they run. Each task uses
            // LAZY start, so none of them runs until the job launched below awaits it.
            return@withContext mutex.withLock {
                // One task is made per pair of config and listener: two configs and three
                // listeners give six tasks, which flatten merges into one list.
                configs.map { config: MarketDataCacheValidTimeWithConfig ->
                    /**
                     * Duplicate current listeners.
                     *
                     * Those new listeners added during process, would not be notify at this time.
                     */
                    val listeners: List<TypeInvalidListener> = synchronized(this@MarketDataCacheValidTimeManagerImpl) {
                        // The copy is taken under the same instance lock that addListener and
                        // removeListener use, so the list cannot change while it is being copied.
                        this@MarketDataCacheValidTimeManagerImpl.listeners.toList()
                    }
                    /**
                     * Launch multiple task to notify listeners.
                     */
                    listeners.map { listener: TypeInvalidListener ->
                        async(start = CoroutineStart.LAZY) {
                            // runCatching stops a throwing listener from failing its task, so
                            // awaitAll still waits for all the other tasks.
                            runCatching {
                                listener.invalid(
                                    config.cacheValidTime,
                                    config.config.typeKClass
                                )
                            }
                        }
                    }
                }.flatten()
            }.run {
                /**
                 * Start run above tasks, and wait result.
                 */
                scope.launch {
                    // Awaiting a lazily started Deferred starts it, so this call starts every task
                    // and then waits for all of them. The launched Job is what launchListeners
                    // returns.
                    awaitAll()
                }
            }
        }

    /**
     * Process those valid time that are newly expired.
     *
     * get latest valid time ->
     * delete old data ->
     * update cache ->
     * insert it to database ->
     * notify listeners ->
     * schedule next process
     *
     * @param expiredTime that those [configs] are newly expired.
     * @param configs Those [MarketDataCacheValidTimeWithConfig] that are process
     */
    internal fun processConfigs(
        expiredTime: Long,
        configs: List<MarketDataCacheValidTimeWithConfig>
    ) {
        // Returns at once. Fetching and refreshing happen in a coroutine of scope, so stop cancels
        // them.
        scope.launch {
            // Grouping by commodityTypeName lets one fetch cover every name and lets each fetched
            // value be matched back to every config that shares its name.
            val configsByTypeName: Map<String, List<MarketDataCacheValidTimeWithConfig>> =
                configs.groupBy { it.cacheValidTime.commodityTypeName }
            val keys: List<String> = configsByTypeName.keys.toList()
            // Each fetched value replaces cacheValidTime in the configs for its name. Values for
            // names that were not requested are dropped by mapNotNull, and the pairs are regrouped
            // by the new expiry. Example: names A and B, both fetched with expiry 5000, give
            // {5000: A's configs + B's configs}.
            getLatestValidTime(keys).map { validTimes: List<MarketDataCacheValidTime> ->
                validTimes
                    .toSet()
                    .mapNotNull { validTime: MarketDataCacheValidTime ->
                        configsByTypeName[validTime.commodityTypeName]
                            ?.let { validTime.expiredTime to it.map { it.copy(cacheValidTime = validTime) } }
                    }
                    .groupBy({ it.first }, { it.second })
                    .mapValues { (_, value) -> value.flatten() }
            }.onSuccess { validTimesByExpiredTIme: Map<Long, List<MarketDataCacheValidTimeWithConfig>> ->
                scheduleRefresh(expiredTime, validTimesByExpiredTIme)
            }.onFailure {
                // A failed fetch is tried again after one minute.
                delay(TimeUnit.MINUTES.toMillis(1))
                // The retry keeps the same expiredTime and configs and launches a new coroutine
                // instead of looping in this one.
                processConfigs(expiredTime, configs)
            }
        }
    }

    /**
     * Schedule next process of those [MarketDataCacheValidTimeWithConfig].
     */
    internal fun scheduleProcessing(
        expiredTime: Long,
        configs: List<MarketDataCacheValidTimeWithConfig>
    ) {
        scope.launch {
            // waitTime is the distance in milliseconds from the wall clock to expiredTime. An
            // expiry of 60000 at time 45000 waits 15000 ms; an expiry already past gives zero or
            // less, and processing starts at once.
            val currentTime: Long = timeProvider.utcTime().timeInMillis
            val waitTime: Long = expiredTime - currentTime
            if (waitTime > 0) {
                delay(waitTime)
            }
            // expiredTime is passed on as the reference that scheduleRefresh compares newly
            // fetched expiries against.
            processConfigs(expiredTime, configs)
        }
    }

    /**
     * Group input [validTimes] by its expired time.
     */
    private suspend fun groupByExpiredTime(
        validTimes: Set<MarketDataCacheValidTime>,
        configsByTypeName: Map<String, List<AdditionalInformationConfig>>,
    ) {
        // Every value is put into memory, including those whose name has no config; only names
        // found in configsByTypeName are scheduled.
        saveValidTimes(validTimes)
        // Example: A (expiry 100) with configs c1 and c2, B (expiry 100) with c3, and C (expiry
        // 200) with c4 give {100: [A/c1, A/c2, B/c3]} and {200: [C/c4]}. That means one
        // scheduleProcessing call per expiry.
        validTimes
            .mapNotNull { validTime: MarketDataCacheValidTime ->
                configsByTypeName[validTime.commodityTypeName]
                    ?.let { validTime.expiredTime to it.map { config -> MarketDataCacheValidTimeWithConfig(validTime, config) } }
            }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, value) -> value.flatten() }
            .forEach { (expiredTime: Long, configs: List<MarketDataCacheValidTimeWithConfig>) ->
                scheduleProcessing(expiredTime, configs)
            }
    }

    /**
     * Initialize cache with database and listen those recently expired [MarketDataCacheValidTime].
     */
    private fun initializeCache() {
        scope.launch {
            // Configs without a commodityTypeName are left out. Several configs may share a name,
            // so each name maps to a list.
            val configsByTypeName: Map<String, List<AdditionalInformationConfig>> =
                configHelper
                    .allConfigs
                    .map { it.commodityTypeName to it }
                    .filter { it.first != null }
                    .groupBy({ it.first!! }, { it.second })
            // The filter values come from the config of MarketDataCacheValidTime itself, not from
            // the configs being watched.
            val config: AdditionalInformationConfig =
                configHelper.getConfig(MarketDataCacheValidTime::class)
            val commodityTypeNames: List<String> = configsByTypeName.keys.toList()
            // One query loads the stored rows for every configured name.
            cacheDatabase.localCacheDao().queryTargets(
                typeName = config.typeName,
                version = config.version,
                columnNamesString = valueConverter.parseToString(config.columnNames),
                keyNamePathString = valueConverter.parseToString(MarketDataCacheValidTime.KEY_NAME_PATH),
                values = commodityTypeNames,
                processingStepsString = processingStepConverter.parseToString(emptyList()),
            ).map {
                // sorted uses the type's natural order, and associateBy keeps the last value for
                // each name. So when one name has several rows, the greatest in that order wins.
                config.parser.parse(it.rawValue)
            }.filterIsInstance<MarketDataCacheValidTime>()
                .sorted().associateBy { it.commodityTypeName }
                .also { validTimes: Map<String, MarketDataCacheValidTime> ->
                    groupByExpiredTime(
                        validTimes.values.toSet(),
                        configsByTypeName
                    )
                }
                .run {
                    // Only names with no stored row remain. If there are none, takeIf yields null
                    // and nothing is fetched.
                    commodityTypeNames
                        .filterNot { containsKey(it) }
                        .takeIf {
                            it.isNotEmpty()
                        }
                }
                ?.let { commodityTypeNames: List<String> ->
                    while (getLatestValidTime(commodityTypeNames).onSuccess { validTimes: List<MarketDataCacheValidTime> ->
                        insertTargets(validTimes.toSet())
                        // Fetched values are written to the database before they are cached and
                        // scheduled, so the query above finds them on the next start. The loop
                        // keeps calling getLatestValidTime until one fetch succeeds.
                        groupByExpiredTime(validTimes.toSet(), configsByTypeName)
                    }.isFailure) {
                        // A failed fetch is tried again after one minute.
                        delay(TimeUnit.MINUTES.toMillis(1))
                    }
                }
        }
    }

    /**
     * Returns null when the target's config has no commodityTypeName. Otherwise the in-memory
     * value is preferred. On a miss, the stored row is read and parsed, and that result is not
     * added to the map.
     */
    override suspend fun getCacheMarketDataCacheValidTime(targetKClass: KClass<*>): MarketDataCacheValidTime? {
        val commodityTypeName: String? =
            configHelper.getConfig(targetKClass).commodityTypeName
        val config: AdditionalInformationConfig =
            configHelper.getConfig(MarketDataCacheValidTime::class)
        commodityTypeName ?: return null
        return mutex.withLock {
            cache[commodityTypeName]
        } ?: cacheDatabase.localCacheDao().queryTarget(
            typeName = config.typeName,
            version = config.version,
            columnNamesString = valueConverter.parseToString(config.columnNames),
            keyNamePathString = valueConverter.parseToString(MarketDataCacheValidTime.KEY_NAME_PATH),
            value = commodityTypeName,
            processingStepsString = processingStepConverter.parseToString(emptyList()),
        ).map {
            // When the query yields no row, or no row that parses to a MarketDataCacheValidTime,
            // firstOrNull gives null.
            config.parser.parse(it.rawValue)
        }.filterIsInstance<MarketDataCacheValidTime>().firstOrNull()
    }


    @Synchronized
    override fun addListener(listener: TypeInvalidListener) {
        listeners += listener
    }

    @Synchronized
    override fun removeListener(listener: TypeInvalidListener) {
        // Only the first equal element is removed, so a listener that was added twice stays
        // registered once.
        listeners -= listener
    }

    @Synchronized
    override fun start() {
        // Repeated calls while already started do nothing, so initializeCache runs once per start.
        if (started) {
            return
        }
        // A scope cancelled by stop cannot run new coroutines, so a fresh one with a new
        // SupervisorJob is built.
        if (scope.isActive.not()) {
            scope =
                CoroutineScope(context + SupervisorJob(context[Job]))
        }
        started = true

        initializeCache()
    }

    @Synchronized
    override fun stop() {
        // Cancelling the scope ends every pending delay, retry loop and listener task, while
        // writes already inside NonCancellable blocks still finish. The map and the stored rows
        // are kept.
        scope.cancel()
        started = false
    }

    /**
     * Pairs a valid time with one config that shares its commodityTypeName; processConfigs copies
     * it with a newer cacheValidTime and keeps the config.
     */
    internal data class MarketDataCacheValidTimeWithConfig(
        val cacheValidTime: MarketDataCacheValidTime,
        val config: AdditionalInformationConfig
    )
}
