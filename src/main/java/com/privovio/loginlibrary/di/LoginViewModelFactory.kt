/*
 * Creates the LoginViewModel from a scope-resolved Google sign-in use case and an input-check use
 * case built here on the local login cache.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCaseImpl
import com.privovio.loginlibrary.view.login.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelFactory : ScopeDefinitionParameterFactory<LoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        // CheckInputUseCaseImpl is constructed directly rather than resolved, reading its DAO from
        // the LoginCacheDatabase instance obtained for the Android context; scope.androidContext()
        // fails unless Koin was started with an Android context.
        return LoginViewModel(
            googleSignInUseCase = scope.get(),
            checkInputUseCase = CheckInputUseCaseImpl(
                loginInfoDao =
                LoginCacheDatabase.getInstance(
                    scope.androidContext()
                ).loginInfoDao()
            )
        )
    }
}
