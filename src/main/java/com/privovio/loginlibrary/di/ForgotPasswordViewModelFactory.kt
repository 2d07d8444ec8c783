/*
 * Assembles the ForgotPasswordViewModel from two verify-code use cases, one for cellphone and one
 * for email, both resolved from the scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordViewModelFactory : ScopeDefinitionParameterFactory<ForgotPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForgotPasswordViewModel {
        // Each argument is resolved by its parameter type, so both use cases need their own
        // definitions or Koin fails to create the view model.
        return ForgotPasswordViewModel(
            requestCellphoneVerifyCodeForgotPasswordUseCase = scope.get(),
            requestEmailVerifyCodeForgotPasswordUseCase = scope.get()
        )
    }
}
