/*
 * Supplies the view model shown after the cellphone forgot-password flow succeeds, as a function
 * Koin can call with a scope and parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneForgotPasswordFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 忘記密碼成功 viewModel
 * */
internal object CellphoneForgotPasswordSuccessViewModelFactory :
    Function2<Scope, DefinitionParameters, FlowSuccessViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FlowSuccessViewModel {
        // Ignores the scope and parameters and builds a new instance on every call.
        return CellphoneForgotPasswordFlowSuccessViewModel()
    }
}
