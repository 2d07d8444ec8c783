/*
 * Creates a StockEntrustUseCaseImpl for Koin by resolving a StockEntrustRepository from the given
 * scope and wrapping it.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StockEntrustUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): StockEntrustUseCase {
        // Each invocation builds a new use case. If the repository type is unbound in this scope,
        // scope.get throws.
        return StockEntrustUseCaseImpl(
            scope.get<StockEntrustRepository>()
        )
    }
}
