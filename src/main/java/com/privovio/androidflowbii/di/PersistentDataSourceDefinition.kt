/*
 * Builds the persistent data source from the Room cache database, the cache valid-time manager,
 * the config helper and a web source. It is the middle link in the memory, persistent and web
 * chain: the memory definition asks for it, and it in turn asks for the web source as its
 * dataSource.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPersistentDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManager
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PersistentDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val configHelper = scope.get<AdditionalInformationConfigHelper>(
            AdditionalInformationConfigHelper::class
        )

        // A new web source comes from the web factory on each call and is passed as dataSource.
        val webDataSource: AdditionalInformationDataSource =
            scope.get<AdditionalInformationDataSource>(
                AdditionalInformationDataSource::class,
                WEB_QUALIFIER,
                null
            )

        val marketDataCacheValidTimeManager =
            scope.get<MarketDataCacheValidTimeManager>(MarketDataCacheValidTimeManager::class)

        // Koin's androidContext() throws if the Koin application was started without an Android
        // context, so this lookup depends on that setup.
        val cacheDatabase = CacheDatabase.getInstance(context = scope.androidContext())

        return AdditionalInformationPersistentDataSourceImpl(
            database = cacheDatabase,
            validTimeProvider = marketDataCacheValidTimeManager,
            configHelper = configHelper,
            dataSource = webDataSource
        )
    }
}
