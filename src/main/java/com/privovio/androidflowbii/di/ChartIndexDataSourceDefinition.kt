/*
 * Builds the index chart data source for the candle-stick index qualifier by resolving the
 * websocket source, the config helper, the index chart manager and the web source, then passing
 * them to ChartIndexMultipleDataSourceImpl. Koin calls invoke each time this factory is looked up,
 * so each caller gets a new instance.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.datasource.ChartIndexMultipleDataSourceImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartIndexManagerImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChartIndexDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val webSocketSource =
            scope.get<AdditionalInformationWebSocketDataSource>(AdditionalInformationWebSocketDataSource::class)
        val config = scope.get<AdditionalInformationConfigHelper>(AdditionalInformationConfigHelper::class)

        // Looked up by the manager's concrete type under the index qualifier, so it cannot resolve
        // back to this data source binding, which shares that qualifier but is registered as
        // AdditionalInformationDataSource.
        val candleStickIndexManagerImpl: CandleStickChartIndexManagerImpl =
            scope.get<CandleStickChartIndexManagerImpl>(CandleStickChartIndexManagerImpl::class,
                CANDLE_STICK_INDEX_QUALIFIER,
                null)

        // Resolving the web qualifier runs WebDataSourceDefinition, which builds a new web source
        // for this index source to use as otherSource.
        val webDataSource: AdditionalInformationDataSource =
            scope.get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class,
                WEB_QUALIFIER,
                null)

        return ChartIndexMultipleDataSourceImpl(
            configHelper = config,
            webSocketDataSource = webSocketSource,
            cacheMultipleManager = candleStickIndexManagerImpl,
            otherSource = webDataSource
        )
    }
}
