/*
 * Builds the verify-code view model for cellphone registration from two use cases resolved by type
 * in the Koin scope, and returns it as the shared VerifyCodeViewModel; the parameters argument is
 * never read.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneRegistryVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryVerifyCodeViewModelCreator : (Scope, DefinitionParameters) -> VerifyCodeViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): VerifyCodeViewModel {
        val getCellphoneRegistrationCodeUseCase = scope.get<GetCellphoneRegistrationCodeUseCase>()
        val requestCellphoneVerifyCodeUseCase = scope.get<RequestCellphoneVerifyCodeUseCase>()
        // The arguments follow the constructor's order, with the registration-code use case first
        // and then the request-code use case.
        return CellphoneRegistryVerifyCodeViewModel(
            getCellphoneRegistrationCodeUseCase,
            requestCellphoneVerifyCodeUseCase
        )
    }
}
