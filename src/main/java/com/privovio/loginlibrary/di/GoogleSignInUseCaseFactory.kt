/*
 * Supplies GoogleSignInUseCase as a new GoogleSignInUseCaseImpl that takes no injected
 * dependencies; neither the scope nor the parameters are read.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoogleSignInUseCaseFactory : ScopeDefinitionParameterFactory<GoogleSignInUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleSignInUseCase {
        // Callers see only the interface type, so replacing the implementation changes only this
        // line.
        return GoogleSignInUseCaseImpl()
    }
}
