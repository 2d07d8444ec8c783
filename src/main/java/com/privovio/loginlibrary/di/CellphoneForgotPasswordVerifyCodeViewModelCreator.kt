/*
 * Creates the verify-code view model for the cellphone forgot-password flow as a Koin definition
 * function that ignores its DefinitionParameters argument and takes both of its use cases from the
 * scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneForgotPasswordVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneForgotPasswordVerifyCodeViewModelCreator : (Scope, DefinitionParameters) -> VerifyCodeViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): VerifyCodeViewModel {
        // Resolution order matches the constructor, with the verify use case first and the request
        // use case second; both are unqualified lookups, so each type needs a single unnamed
        // definition in the scope.
        val verifyCellphoneCodeForgotPasswordUseCase =
            scope.get<VerifyCellphoneCodeForgotPasswordUseCase>()
        val requestCellphoneVerifyCodeForgotPasswordUseCase =
            scope.get<RequestCellphoneVerifyCodeForgotPasswordUseCase>()
        return CellphoneForgotPasswordVerifyCodeViewModel(
            verifyCellphoneCodeForgotPasswordUseCase,
            requestCellphoneVerifyCodeForgotPasswordUseCase
        )
    }
}
