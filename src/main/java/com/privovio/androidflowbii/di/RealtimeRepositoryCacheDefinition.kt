/*
 * Builds an AdditionalInformationRepository from the default web-socket data source and the data
 * source bound under REALTIME_QUALIFIER.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This is a stateless function object in the shape of a Koin definition. Nothing is kept in the
 * object itself, and each call builds a new repository.
 */
internal object RealtimeRepositoryCacheDefinition : (Scope, DefinitionParameters) -> AdditionalInformationRepository{
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AdditionalInformationRepository {
        val webSocketDataSource = scope.get<AdditionalInformationWebSocketDataSource>()
        // The data source comes from the REALTIME_QUALIFIER binding, so its lifetime is set by
        // that binding, not by this definition.
        val dataSource = scope.get<AdditionalInformationDataSource>(qualifier = REALTIME_QUALIFIER)
        return AdditionalInformationRepositoryImpl(
            webSocketDataSource =  webSocketDataSource,
            dataSource = dataSource,
        )
    }

}
