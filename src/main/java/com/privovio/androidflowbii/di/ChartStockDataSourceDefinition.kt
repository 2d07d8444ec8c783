/*
 * Builds the stock chart data source for the candle-stick stock qualifier by resolving the same
 * four kinds of collaborator as the index and futures definitions and passing them to
 * ChartStockMultipleDataSourceImpl. Koin calls invoke on every lookup, because the binding is a
 * factory.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.datasource.ChartStockMultipleDataSourceImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartStockManagerImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChartStockDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val webSocketSource =
            scope.get<AdditionalInformationWebSocketDataSource>(AdditionalInformationWebSocketDataSource::class)
        val config = scope.get<AdditionalInformationConfigHelper>(AdditionalInformationConfigHelper::class)
        // Matched by concrete manager type plus the stock qualifier, which keeps it apart from
        // this factory's own binding under the same qualifier.
        val candleStickManager: CandleStickChartStockManagerImpl =
            scope.get<CandleStickChartStockManagerImpl>(CandleStickChartStockManagerImpl::class,
                CANDLE_STICK_STOCK_QUALIFIER,
                null)

        val webDataSource: AdditionalInformationDataSource =
            scope.get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class,
                WEB_QUALIFIER,
                null)

        // Arguments here are passed by position rather than by name, so they must stay in the
        // constructor's order: config, websocket source, manager, then web source.
        return ChartStockMultipleDataSourceImpl(config, webSocketSource, candleStickManager, webDataSource)
    }
}
