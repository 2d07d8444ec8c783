/*
 * Builds the password-step view model for the cellphone forgot-password flow by resolving its two
 * dependencies from the Koin scope passed in, and returns it as the shared PasswordViewModel type.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneForgotPasswordPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneForgotPasswordPasswordViewModelCreator : (Scope, DefinitionParameters) -> PasswordViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordViewModel {
        // Only the Setting is looked up under the BACKEND2_SETTING qualifier; the reset use case
        // on the next line is resolved by type alone.
        val setting = scope.get<Setting>(BACKEND2_SETTING)
        val resetCellphonePasswordUseCase = scope.get<ResetCellphonePasswordUseCase>()
        return CellphoneForgotPasswordPasswordViewModel(
            setting,
            resetCellphonePasswordUseCase
        )
    }
}
