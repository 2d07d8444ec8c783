/*
 * Creates a GetCellphoneRegistrationCodeUseCase backed by the sign-up repository from the Koin
 * scope; definition parameters go unused.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCellphoneRegistrationCodeUseCaseFactory:
    ScopeDefinitionParameterFactory<GetCellphoneRegistrationCodeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCellphoneRegistrationCodeUseCase {
        // The repository is resolved through the SignUpRepository type, which is the type
        // SignUpRepositoryFactory provides.
        return GetCellphoneRegistrationCodeUseCase(signUpRepository = scope.get())
    }
}
