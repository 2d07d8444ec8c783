/*
 * Builds a TrialUseCaseImpl for Koin from a TrialRepository resolved in the given scope.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.trial.TrialRepository
import com.privovio.androidflowbii.model.trial.TrialUseCase
import com.privovio.androidflowbii.model.trial.TrialUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrialUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): TrialUseCase {
        // Returns a new instance per call; a missing TrialRepository binding makes scope.get
        // throw.
        return TrialUseCaseImpl(
            scope.get<TrialRepository>()
        )
    }
}
