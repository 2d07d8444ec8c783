/*
 * Builds the MarketUseCase for Koin on top of other use cases. These are the index and futures
 * calculation-target use cases, which the neighbouring definitions return, plus a
 * MarketUpperInfoSharedFlow. All are resolved from the given scope.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.market.MarketUseCase
import com.privovio.androidflowbii.model.market.MarketUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MarketUseCase {
        // Each get resolves the index use case first, then the futures one, then the flow.
        // Resolving either use case may in turn look up its own repository and the flow, so every
        // one of those bindings must exist in this scope.
        return MarketUseCaseImpl(
            scope.get<IndexCalculationTargetUseCase>(),
            scope.get<FuturesCalculationTargetUseCase>(),
            scope.get<MarketUpperInfoSharedFlow>()
        )
    }
}
