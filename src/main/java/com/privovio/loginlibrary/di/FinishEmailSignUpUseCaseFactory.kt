/*
 * Produces a FinishEmailSignUpUseCase for Koin by resolving a SignUpRepository from the scope and
 * handing it to the constructor; the parameters argument is unused.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FinishEmailSignUpUseCaseFactory : (Scope, DefinitionParameters) -> FinishEmailSignUpUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): FinishEmailSignUpUseCase {
        val signUpRepository = scope.get<SignUpRepository>()
        return FinishEmailSignUpUseCase(
            signUpRepository
        )
    }
}
