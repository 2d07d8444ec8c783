/*
 * Builds the email forgot-password VerifyCodeViewModel, filling both constructor arguments from
 * the Koin scope by parameter type and ignoring any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.email.EmailForgotPasswordVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordVerifyCodeViewModelFactory : (Scope, DefinitionParameters) -> VerifyCodeViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerifyCodeViewModel {
        return EmailForgotPasswordVerifyCodeViewModel(
            scope.get(),
            scope.get()
        )
    }
}
