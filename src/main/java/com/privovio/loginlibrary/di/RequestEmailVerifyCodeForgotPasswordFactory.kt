/*
 * Creates a RequestEmailVerifyCodeForgotPasswordUseCase for each Koin request, resolving its one
 * constructor dependency from the scope by parameter type and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestEmailVerifyCodeForgotPasswordFactory : (Scope, DefinitionParameters) -> RequestEmailVerifyCodeForgotPasswordUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RequestEmailVerifyCodeForgotPasswordUseCase {
        return RequestEmailVerifyCodeForgotPasswordUseCase(scope.get())
    }
}
