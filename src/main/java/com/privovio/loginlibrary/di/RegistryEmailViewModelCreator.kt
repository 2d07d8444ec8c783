/*
 * Creates the email registration view model from a Google sign-in use case and a
 * request-email-verify-code use case, both resolved by type from the Koin scope, and ignores the
 * parameters argument.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistryEmailViewModelCreator : (Scope, DefinitionParameters) -> RegistryEmailViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): RegistryEmailViewModel {
        val googleSignInUseCase = scope.get<GoogleSignInUseCase>()
        val requestEmailVerifyCodeUseCase = scope.get<RequestEmailVerifyCodeUseCase>()

        // The Google sign-in use case is the first constructor argument, the same order the
        // cellphone registration creator uses.
        return RegistryEmailViewModel(
            googleSignInUseCase,
            requestEmailVerifyCodeUseCase
        )
    }
}
