/*
 * Builds an AdditionalInformationRepository wired to the REALTIME_QUALIFIER data source and the
 * unqualified web-socket data source.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealtimeRepositoryDefinition :
    (Scope, DefinitionParameters) -> AdditionalInformationRepository {
    /**
     * Both lookups go through the supplied scope, and Koin throws if either type has no matching
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalInformationRepository {
        // The web-socket source is requested without a qualifier, so the default binding of that
        // type is used.
        val webSocketDataSource = scope.get<AdditionalInformationWebSocketDataSource>()
        val dataSource = scope.get<AdditionalInformationDataSource>(qualifier = REALTIME_QUALIFIER)
        return AdditionalInformationRepositoryImpl(
            webSocketDataSource = webSocketDataSource,
            dataSource = dataSource,
        )
    }
}
