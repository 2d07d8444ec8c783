/*
 * Produces a FuturesCalculationTargetUseCase for Koin by resolving its repository and a
 * MarketUpperInfoSharedFlow from the caller's scope and passing both to
 * FuturesCalculationTargetUseCaseImpl.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuturesCalculationTargetUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): FuturesCalculationTargetUseCase {
        // Arguments are resolved left to right in constructor order; if either type has no binding
        // in the scope, scope.get throws before the use case is built. MarketUseCaseDefinition
        // requests this result type.
        return FuturesCalculationTargetUseCaseImpl(
            scope.get<FuturesCalculationTargetRepository>(),
            scope.get<MarketUpperInfoSharedFlow>()
        )
    }
}
