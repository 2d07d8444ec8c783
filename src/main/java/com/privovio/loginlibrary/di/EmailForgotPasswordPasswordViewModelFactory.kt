/*
 * Creates the email forgot-password PasswordViewModel from a Setting and a
 * ResetEmailPasswordUseCase taken from the Koin scope, passing them to the constructor in that
 * order.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.email.EmailForgotPasswordPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordPasswordViewModelFactory : (Scope, DefinitionParameters) -> PasswordViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PasswordViewModel {
        // The lookup carries the BACKEND2_SETTING qualifier, so a Setting registered without that
        // qualifier does not satisfy it.
        val setting: Setting = scope.get(BACKEND2_SETTING)
        val resetEmailPasswordUseCase: ResetEmailPasswordUseCase = scope.get()
        return EmailForgotPasswordPasswordViewModel(
            setting,
            resetEmailPasswordUseCase
        )
    }
}
