/*
 * Creates the verify-code view model for email registration as a Koin definition function that
 * resolves the registration-code and request-code use cases by type and returns the result as a
 * VerifyCodeViewModel.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.email.EmailRegistryVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryVerifyCodeViewModelCreator : (Scope, DefinitionParameters) -> VerifyCodeViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): VerifyCodeViewModel {
        // Both lookups are unqualified and run on every invocation, so a missing definition for
        // either type makes this call throw.
        val getEmailRegistrationCodeUseCase = scope.get<GetEmailRegistrationCodeUseCase>()
        val requestEmailVerifyCodeUseCase = scope.get<RequestEmailVerifyCodeUseCase>()
        return EmailRegistryVerifyCodeViewModel(
            getEmailRegistrationCodeUseCase,
            requestEmailVerifyCodeUseCase
        )
    }
}
