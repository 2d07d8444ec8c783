/*
 * Creates a ResetEmailPasswordUseCase for each Koin request, resolving its one dependency from the
 * scope and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetEmailPasswordFactory : (Scope, DefinitionParameters) -> ResetEmailPasswordUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ResetEmailPasswordUseCase {
        return ResetEmailPasswordUseCase(scope.get())
    }
}
