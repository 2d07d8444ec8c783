/*
 * Builds the memory data source, which is given the websocket source and, as otherSource, the
 * persistent source. Resolving the persistent source in turn resolves the web source, so every
 * memory lookup builds that whole chain afresh.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMemoryDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemoryDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val web =
            scope.get<AdditionalInformationWebSocketDataSource>(AdditionalInformationWebSocketDataSource::class)
        // The persistent qualifier is required here, because an unqualified lookup of the
        // interface would not pick out one of the seven qualified bindings.
        val persistentDataSource =
            scope.get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class,
                PERSISTENT_QUALIFIER,
                null)
        return AdditionalInformationMemoryDataSourceImpl(
            webSocketDataSource = web,
            otherSource = persistentDataSource
        )
    }
}
