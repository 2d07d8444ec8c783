/*
 * Gives Koin a new NoOperationVerifyCodeViewModel bound to its concrete type; it uses neither the
 * scope nor any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationVerifyCodeViewModelFactory : (Scope, DefinitionParameters) -> NoOperationVerifyCodeViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NoOperationVerifyCodeViewModel {
        return NoOperationVerifyCodeViewModel()
    }
}
