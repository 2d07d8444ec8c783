/*
 * Produces a GetEmailRegistrationCodeUseCase from the scope's sign-up repository; no definition
 * parameters are consumed.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetEmailRegistrationCodeUseCaseFactory :
    ScopeDefinitionParameterFactory<GetEmailRegistrationCodeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetEmailRegistrationCodeUseCase {
        // The email and cellphone registration-code use cases both depend on the same
        // SignUpRepository type.
        return GetEmailRegistrationCodeUseCase(signUpRepository = scope.get())
    }
}
