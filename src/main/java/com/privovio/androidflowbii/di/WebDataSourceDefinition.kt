/*
 * Builds the web data source from the config helper and the revisit web service, both resolved
 * without a qualifier. Every other data source definition in this package resolves this binding,
 * either directly or through the persistent source, and it depends on no other data source itself,
 * so it ends each chain.
 */
package com.privovio.androidflowbii.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebDataSourceDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AdditionalInformationDataSource {
        val configHelper = scope.get<AdditionalInformationConfigHelper>(
            AdditionalInformationConfigHelper::class)
        // AdditionalInformationRevisitWeb must be registered without a qualifier, because this
        // lookup passes none.
        val additionalInformationRevisitWeb =
            scope.get<AdditionalInformationRevisitWeb>(AdditionalInformationRevisitWeb::class)

        return AdditionalInformationWebDataSourceImpl(
            configHelper = configHelper,
            revisitWeb = additionalInformationRevisitWeb
        )
    }
}
