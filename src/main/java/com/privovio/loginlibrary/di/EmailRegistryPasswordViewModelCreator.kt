/*
 * Builds the password-step view model for email sign-up by resolving a Setting under the
 * BACKEND2_SETTING qualifier and the finish-email-sign-up use case from the Koin scope, and
 * returns it as PasswordViewModel.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.email.EmailRegistryPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryPasswordViewModelCreator : (Scope, DefinitionParameters) -> PasswordViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordViewModel {
        val setting = scope.get<Setting>(BACKEND2_SETTING)
        val finishEmailSignUpUseCase = scope.get<FinishEmailSignUpUseCase>()
        // The Setting goes first and the use case second, matching the constructor's parameter
        // order.
        return EmailRegistryPasswordViewModel(
            setting,
            finishEmailSignUpUseCase
        )
    }
}
