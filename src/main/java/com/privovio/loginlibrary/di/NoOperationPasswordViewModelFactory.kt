/*
 * Gives Koin a new NoOperationPasswordViewModel bound to its concrete type; it uses neither the
 * scope nor any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationPasswordViewModelFactory : (Scope, DefinitionParameters) -> NoOperationPasswordViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NoOperationPasswordViewModel {
        return NoOperationPasswordViewModel()
    }
}
