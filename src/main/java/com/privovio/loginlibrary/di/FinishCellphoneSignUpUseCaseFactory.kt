/*
 * Creates a FinishCellphoneSignUpUseCase whose sign-up repository comes from the Koin scope;
 * definition parameters are not read.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FinishCellphoneSignUpUseCaseFactory : ScopeDefinitionParameterFactory<FinishCellphoneSignUpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FinishCellphoneSignUpUseCase {
        // Each call constructs a new use case, while the repository's lifetime follows however its
        // own definition is registered.
        return FinishCellphoneSignUpUseCase(signUpRepository = scope.get())
    }
}
