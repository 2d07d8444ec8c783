/*
 * Builds the forgot-password repository for Koin by wiring a ProfileWeb, resolved by type from the
 * scope, into ForgotPasswordRepositoryImpl, and returns it typed as the ForgotPasswordRepository
 * interface rather than as the implementation.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordRepositoryImplFactory : (Scope, DefinitionParameters) -> ForgotPasswordRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): ForgotPasswordRepository {
        val profileWeb = scope.get<ProfileWeb>()
        return ForgotPasswordRepositoryImpl(
            profileWeb
        )
    }
}
