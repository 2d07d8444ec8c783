/*
 * Supplies the use case that requests a forgot-password verify code for a cellphone, building it
 * on the ForgotPasswordRepository resolved from the Koin scope; the parameters argument is not
 * used.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestCellphoneVerifyCodeForgotPasswordUseCaseFactory : (Scope, DefinitionParameters) -> RequestCellphoneVerifyCodeForgotPasswordUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): RequestCellphoneVerifyCodeForgotPasswordUseCase {
        // The repository is resolved by its interface type, so whichever ForgotPasswordRepository
        // definition the scope holds is the one passed in.
        val cellphoneRepository = scope.get<ForgotPasswordRepository>()
        return RequestCellphoneVerifyCodeForgotPasswordUseCase(
            cellphoneRepository
        )
    }
}
