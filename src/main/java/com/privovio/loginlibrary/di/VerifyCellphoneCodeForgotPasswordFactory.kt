/*
 * Creates a VerifyCellphoneCodeForgotPasswordUseCase for each Koin request, resolving its single
 * constructor dependency from the scope by type and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyCellphoneCodeForgotPasswordFactory : (Scope, DefinitionParameters) -> VerifyCellphoneCodeForgotPasswordUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerifyCellphoneCodeForgotPasswordUseCase {
        return VerifyCellphoneCodeForgotPasswordUseCase(scope.get())
    }
}
