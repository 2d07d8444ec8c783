package com.privovio.data_additionalinformation.datasource

import android.content.Context
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import kotlin.reflect.KClass

/**
 * Wraps another AdditionalInformationDataSource: each clear callback may first wipe the Room cache
 * tables, then always forwards to the wrapped source.
 */
class AdditionalInformationPersistentDataSourceImpl(
    configHelper: AdditionalInformationConfigHelper,
    private val database: CacheDatabase,
    marketDataCacheValidTimeProvider: MarketDataCacheValidTimeProvider,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val dataSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource {

    /**
     * Builds the database from a Context through CacheDatabase.getInstance, and passes otherSource
     * on as the wrapped dataSource.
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
        marketDataCacheValidTimeProvider = marketDataCacheValidTimeProvider,
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider,
        dataSource = otherSource
    )


    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        // Cache tables are cleared only when containsPersistentClearType finds a match in
        // payloads; otherwise only the wrapped source handles the clear.
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearOtherQuery()
            database.localCacheDao().clearOtherQuery()
        }
        // Runs whether or not the tables were cleared, and only after both DAO clears have
        // returned.
        dataSource.onClearOtherQuery(typeKClass, payloads)
    }

    /**
     * Same rule as onClearOtherQuery, applied to the signal tables.
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearSignal()
            database.localCacheDao().clearSignal()
        }
        dataSource.onClearSignal(channels, payloads)
    }

    /**
     * Same rule as onClearOtherQuery, applied to the target tables.
     */
    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        val containsTag = containsPersistentClearType(payloads)
        if (containsTag) {
            database.cacheExpiredDao().clearTarget()
            database.localCacheDao().clearTarget()
        }
        dataSource.onClearTarget(typeKClass, payloads)
    }

}
