/*
 * Builds the futures chart data source registered under the candle-stick futures qualifier by
 * pulling four collaborators from the Koin scope and passing them to
 * ChartFuturesMultipleDataSourceImpl. The object itself is the factory function, so Koin calls
 * invoke on each lookup, and the new source gets whatever instances the scope returns at that
 * moment.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.datasource.ChartFuturesMultipleDataSourceImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartFuturesManagerImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChartFuturesDataSourceDefinition : Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalInformationDataSource {
        val webSocketSource = scope.get<AdditionalInformationWebSocketDataSource>(AdditionalInformationWebSocketDataSource::class)
        val config = scope.get<AdditionalInformationConfigHelper>(AdditionalInformationConfigHelper::class)

        // Uses the same qualifier as this source's own binding, but asks for the manager type, so
        // it matches a different binding and does not call back into this factory.
        val candleStickFuturesManagerImpl: CandleStickChartFuturesManagerImpl =
            scope.get<CandleStickChartFuturesManagerImpl>(CandleStickChartFuturesManagerImpl::class,
                CANDLE_STICK_FUTURES_QUALIFIER,
                null)

        // The web source becomes otherSource, and since it is registered as a factory, each
        // futures source built here gets its own new web source.
        val webDataSource: AdditionalInformationDataSource = scope.get(AdditionalInformationDataSource::class,
            WEB_QUALIFIER,
            null)

        return ChartFuturesMultipleDataSourceImpl(
            configHelper = config,
            webSocketDataSource = webSocketSource,
            cacheMultipleManager = candleStickFuturesManagerImpl,
            otherSource = webDataSource
        )

    }
}
