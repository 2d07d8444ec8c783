/*
 * Builds the password-step view model for cellphone sign-up by resolving a Setting under the
 * BACKEND2_SETTING qualifier and the finish-sign-up use case from the Koin scope, and returns it
 * as PasswordViewModel.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneRegistryPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryPasswordViewModelCreator : (Scope, DefinitionParameters) -> PasswordViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordViewModel {
        // This is the only qualified lookup here; the finish-sign-up use case below is resolved by
        // type alone.
        val setting = scope.get<Setting>(BACKEND2_SETTING)
        val finishCellphoneSignUpUseCase = scope.get<FinishCellphoneSignUpUseCase>()
        return CellphoneRegistryPasswordViewModel(
            setting,
            finishCellphoneSignUpUseCase
        )
    }
}
