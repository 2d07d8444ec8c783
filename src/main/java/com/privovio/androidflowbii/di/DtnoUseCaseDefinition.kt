/*
 * Builds a DtnoUseCaseImpl for Koin from a DtnoRepository resolved in the given scope;
 * KLineUseCaseDefinition later requests the DtnoUseCase type this returns.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.dtno.DtnoRepository
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DtnoUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): DtnoUseCase {
        // Each call creates a new instance; if the scope has no DtnoRepository binding, scope.get
        // throws.
        return DtnoUseCaseImpl(
            scope.get<DtnoRepository>()
        )
    }
}
