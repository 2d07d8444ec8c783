/*
 * Builds the realtime data source from the websocket source, the config helper, the web source as
 * otherSource, and the memory cache total manager. Unlike the other collaborators, the cache
 * manager is not looked up in Koin; it is taken from MemoryCacheTotalManagerImpl.getInstance().
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.datasource.RealtimeDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealtimeDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val webSocketSource =
            scope.get<AdditionalInformationWebSocketDataSource>(AdditionalInformationWebSocketDataSource::class)
        val config = scope.get<AdditionalInformationConfigHelper>(AdditionalInformationConfigHelper::class)
        // This instance comes from the class's own getInstance rather than the Koin scope, so Koin
        // overrides or test modules do not replace it.
        val memoryCache = MemoryCacheTotalManagerImpl.getInstance()
        val webDataSource: AdditionalInformationDataSource =
            scope.get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class,
                WEB_QUALIFIER,
                null)

        // Arguments are passed by name here, so their order does not have to match the
        // constructor's parameter order.
        return RealtimeDataSourceImpl(
            configHelper = config,
            webSocketDataSource = webSocketSource,
            otherSource = webDataSource,
            totalManager = memoryCache
        )

    }
}
