/*
 * Builds the view model for the cellphone-input step of member binding, wrapping a
 * GetSmsCodeUseCase inside a MemberBindCellphoneInputUseCase before handing it over.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.view.bind.cellphone.input.MemberBindCellphoneInputViewModel
import com.privovio.loginlibrary.view.bind.cellphone.input.usecase.MemberBindCellphoneInputUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemberBindCellphoneInputViewModelFactory : ScopeDefinitionParameterFactory<MemberBindCellphoneInputViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MemberBindCellphoneInputViewModel {
        // GetSmsCodeUseCase is constructed here instead of resolved, so each view model gets its
        // own instance; only its web dependency comes from the scope.
        val usecase = MemberBindCellphoneInputUseCase(
            getSmsCodeUseCase = GetSmsCodeUseCase(web = scope.get())
        )
        // The view model receives only the composed use case and never touches the web client
        // directly.
        return MemberBindCellphoneInputViewModel(
            useCase = usecase
        )
    }
}
