/*
 * Produces an IndexCalculationTargetUseCase for Koin by resolving its repository and a
 * MarketUpperInfoSharedFlow from the caller's scope and handing both to
 * IndexCalculationTargetUseCaseImpl.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IndexCalculationTargetUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): IndexCalculationTargetUseCase {
        // The futures definition and MarketUseCaseDefinition also request
        // MarketUpperInfoSharedFlow. Whether all three share one instance depends on how that type
        // is bound in Koin. A missing binding makes scope.get throw.
        return IndexCalculationTargetUseCaseImpl(
            scope.get<IndexCalculationTargetRepository>(),
            scope.get<MarketUpperInfoSharedFlow>()
        )
    }
}
