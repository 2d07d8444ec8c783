package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * Serves signals and targets from the local cache, and falls back to the wrapped data source
 * when the cached entries have expired.
 */
internal class AdditionalInformationPersistentDataSourceImpl(
    private val database: CacheDatabase,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider
) : AdditionalInformationDataSource {

    /**
     * This class builds its own remote source rather than taking one from the caller.
     */
    private val dataSource: AdditionalInformationDataSource = RemoteDataSourceImpl(
        dispatcherProvider = dispatcherProvider
    )

    private val cacheTimeCalculator: CacheTimeCalculator by unsafeLazy {
        CacheTimeCalculatorImpl(
            timeProvider = timeProvider
        )
    }

    /**
     * The outer lazy yields a Lazy that cacheStore delegates to, so CacheStoreImpl and its DAOs
     * are built on first use of cacheStore, not when this class is constructed.
     */
    private val lazyCacheStore: Lazy<CacheStore<CachePayload>> by unsafeLazy {
        unsafeLazy {
            CacheStoreImpl(
                dispatcherProvider = dispatcherProvider,
                cacheSignalDao = database.localCacheDao(),
                otherCacheStorageDao = database.otherLocalCacheDao(),
                cacheExpiredDao = database.cacheExpiredDao()
            )
        } as Lazy<CacheStore<CachePayload>>
    }

    private val cacheStore: CacheStore<CachePayload> by lazyCacheStore

    override suspend fun getSignal(
        commKeys: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> = withContext(dispatcherProvider.compute()) {
        val hasExpiredSignal = hasExpiredSignal(commKeys)
        if (hasExpiredSignal) {
            // Stale entries are removed before the remote call, so if that call fails they are
            // already gone and the failure is returned with no fallback to old data.
            deleteSignal(commKeys)
            val remoteResult = dataSource.getSignal(commKeys, strategy)
            if (remoteResult.isSuccess) {
                // Only successful remote results are written back. A failure is passed to the
                // caller and leaves nothing cached.
                insertSignalLocalCaches(strategy, remoteResult.getOrThrow())
            }
            remoteResult
        } else {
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
        val isCacheExpired = isCacheExpired(kClass, keys, typeName, processingSteps)
        if (isCacheExpired) {
            // Same order as for signals: drop expired entries, fetch, and store only on success.
            deleteTarget(kClass, keys, typeName, processingSteps)
            val remoteResult = dataSource.getTarget(kClass, keys, typeName, processingSteps, strategy)
            if (remoteResult.isSuccess) {
                insertTargetLocalCaches(
                    kClass = kClass,
                    keys = keys,
                    typeName = typeName,
                    processingSteps = processingSteps,
                    strategy = strategy,
                    caches = remoteResult.getOrThrow()
                )
            }
            remoteResult
        } else {
            queryCacheTarget(
                kClass = kClass,
                keys = keys,
                typeName = typeName,
                processingSteps = processingSteps
            )
        }
    }

    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        // Local tables are cleared only when a payload asks for a persistent clear. The wrapped
        // source is told to clear in every case.
        val isPersistent = containsPersistentClearType(payloads)
        if (isPersistent) {
            database.cacheExpiredDao().clearAll()
            database.localCacheDao().clearAll()
        }
        dataSource.onClearAll(typeKClass, payloads)
    }

    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        // Same rule as onClearAll, using the clearMultiple DAO calls.
        val isPersistent = containsPersistentClearType(payloads)
        if (isPersistent) {
            database.cacheExpiredDao().clearMultiple()
            database.localCacheDao().clearMultiple()
        }
        dataSource.onClearMultiple(typeKClass, payloads)
    }
}
