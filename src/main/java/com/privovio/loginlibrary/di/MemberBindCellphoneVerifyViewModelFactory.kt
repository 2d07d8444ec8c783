/*
 * Builds the view model for verifying a cellphone during member binding, combining the
 * caller-supplied cellphone number with a use case that sends SMS codes, calls the web service and
 * touches the member profile cache.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyViewModel
import com.privovio.loginlibrary.view.bind.cellphone.verify.usecase.MemberBindCellphoneVerifyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemberBindCellphoneVerifyViewModelFactory : ScopeDefinitionParameterFactory<MemberBindCellphoneVerifyViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MemberBindCellphoneVerifyViewModel {
        // The cellphone must be passed as the first definition parameter, for example
        // parametersOf("0912…"), and resolution fails if it is missing or is not a String.
        val cellphone = parameters.elementAt<String>(0, String::class)
        // This use case gets its own GetSmsCodeUseCase, separate from the one built for the input
        // screen, while web and memberProfileCache are resolved from the scope by type.
        val usecase = MemberBindCellphoneVerifyUseCase(
            getSmsCodeUseCase = GetSmsCodeUseCase(web = scope.get()),
            web = scope.get(),
            memberProfileCache = scope.get()
        )
        // The cellphone number goes to the view model, not to the use case.
        return MemberBindCellphoneVerifyViewModel(
            cellphone = cellphone,
            useCase = usecase
        )
    }
}
