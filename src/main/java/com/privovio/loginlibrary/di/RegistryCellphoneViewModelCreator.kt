/*
 * Creates the cellphone registration view model from a request-verify-code use case and a Google
 * sign-in use case, both resolved by type from the Koin scope; the parameters argument is unused.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistryCellphoneViewModelCreator : (Scope, DefinitionParameters) -> RegistryCellphoneViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): RegistryCellphoneViewModel {
        val requestCellphoneVerifyCodeUseCase = scope.get<RequestCellphoneVerifyCodeUseCase>()
        val googleSignInUseCase = scope.get<GoogleSignInUseCase>()
        // The lookups above run in the opposite order to these arguments, because the constructor
        // takes the Google sign-in use case first.
        return RegistryCellphoneViewModel(
            googleSignInUseCase,
            requestCellphoneVerifyCodeUseCase
        )
    }
}
