/*
 * Builds a SingleStockUseCaseImpl for Koin from two repositories resolved in the given scope: a
 * SignalRepository and the same DtnoRepository type DtnoUseCaseDefinition uses.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.dtno.DtnoRepository
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCase
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SingleStockUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): SingleStockUseCase {
        // The repositories are fetched in constructor order. A missing binding for either makes
        // scope.get throw.
        return SingleStockUseCaseImpl(
            scope.get<SignalRepository>(),
            scope.get<DtnoRepository>()
        )
    }
}
