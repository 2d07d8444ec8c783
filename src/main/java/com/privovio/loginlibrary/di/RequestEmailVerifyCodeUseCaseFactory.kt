/*
 * Creates a RequestEmailVerifyCodeUseCase backed by the scope's sign-up repository, ignoring
 * definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestEmailVerifyCodeUseCaseFactory : ScopeDefinitionParameterFactory<RequestEmailVerifyCodeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RequestEmailVerifyCodeUseCase {
        // It shares the SignUpRepository type with the registration-code and finish-sign-up use
        // cases.
        return RequestEmailVerifyCodeUseCase(signUpRepository = scope.get())
    }
}
