/*
 * Supplies Koin with a new EmailForgotPasswordFlowSuccessViewModel typed as FlowSuccessViewModel;
 * it takes nothing from the scope and ignores any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.email.EmailForgotPasswordFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailForgotPasswordFlowSuccessViewModelFactory : (Scope, DefinitionParameters) -> FlowSuccessViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FlowSuccessViewModel {
        return EmailForgotPasswordFlowSuccessViewModel()
    }
}
