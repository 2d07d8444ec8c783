/*
 * Builds an AdditionalInformationRepository whose data source is the one bound under
 * CANDLE_STICK_INDEX_QUALIFIER, paired with the default web-socket data source.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CandleStickIndexRepositoryDefinition :
    (Scope, DefinitionParameters) -> AdditionalInformationRepository {
    /**
     * Each call resolves both dependencies from the given scope and returns a new
     * AdditionalInformationRepositoryImpl. Whether callers share that instance depends on how this
     * definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalInformationRepository {
        val socketDataSource = scope.get<AdditionalInformationWebSocketDataSource>()
        // Only the qualifier differs from the futures and stock candle-stick definitions, so
        // changing it changes which data source this repository reads.
        val dataSource =
            scope.get<AdditionalInformationDataSource>(qualifier = CANDLE_STICK_INDEX_QUALIFIER)
        return AdditionalInformationRepositoryImpl(
            webSocketDataSource = socketDataSource,
            dataSource = dataSource
        )
    }

}
