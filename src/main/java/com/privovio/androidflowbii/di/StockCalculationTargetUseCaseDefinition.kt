/*
 * Creates a StockCalculationTargetUseCaseImpl for Koin around a StockCalculationTargetRepository
 * from the given scope. KLineUseCaseDefinition requests the resulting
 * StockCalculationTargetUseCase type.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StockCalculationTargetUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): StockCalculationTargetUseCase {
        // A new instance is built on every call. If the repository has no binding in this scope,
        // scope.get throws before construction.
        return StockCalculationTargetUseCaseImpl(
            scope.get<StockCalculationTargetRepository>()
        )
    }
}
