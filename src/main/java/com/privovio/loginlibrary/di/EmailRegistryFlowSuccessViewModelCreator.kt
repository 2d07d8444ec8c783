/*
 * Supplies a new EmailRegistryFlowSuccessViewModel as a FlowSuccessViewModel; it makes no scope
 * lookups and reads no parameters, so each time this runs it hands back a freshly constructed
 * instance.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.email.EmailRegistryFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailRegistryFlowSuccessViewModelCreator : (Scope, DefinitionParameters) -> FlowSuccessViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): FlowSuccessViewModel {
        return EmailRegistryFlowSuccessViewModel()
    }
}
