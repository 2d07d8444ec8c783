/*
 * Creates a VerifyEmailCodeForgotPasswordUseCase for each Koin request, resolving its single
 * constructor dependency from the scope by type and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyEmailCodeForgotPasswordFactory : (Scope, DefinitionParameters) -> VerifyEmailCodeForgotPasswordUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerifyEmailCodeForgotPasswordUseCase {
        return VerifyEmailCodeForgotPasswordUseCase(scope.get())
    }
}
