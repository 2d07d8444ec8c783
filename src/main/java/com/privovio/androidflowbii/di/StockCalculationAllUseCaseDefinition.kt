/*
 * Creates a StockCalculationAllUseCaseImpl for Koin by resolving a StockCalculationAllRepository
 * from the given scope and passing it as the only constructor argument.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StockCalculationAllUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): StockCalculationAllUseCase {
        // Each call returns a new use case object. If the repository type has no binding in this
        // scope, scope.get throws instead.
        return StockCalculationAllUseCaseImpl(
            scope.get<StockCalculationAllRepository>()
        )
    }
}
