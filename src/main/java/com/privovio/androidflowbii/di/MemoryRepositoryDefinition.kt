/*
 * Builds an AdditionalInformationRepository backed by the data source bound under
 * MEMORY_QUALIFIER, alongside the default web-socket data source.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemoryRepositoryDefinition :
    (Scope, DefinitionParameters) -> AdditionalInformationRepository {
    /**
     * Both dependencies are resolved from the scope passed in, so the data sources come from
     * whichever scope Koin invokes this with.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalInformationRepository {
        val webSocketDataSource = scope.get<AdditionalInformationWebSocketDataSource>()
        // The qualifier must match the name the data source was declared with, or Koin fails to
        // resolve it.
        val dataSource = scope.get<AdditionalInformationDataSource>(qualifier = MEMORY_QUALIFIER)
        return AdditionalInformationRepositoryImpl(
            webSocketDataSource = webSocketDataSource,
            dataSource = dataSource,
        )
    }

}
