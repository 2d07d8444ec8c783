/*
 * Returns a new CellphoneRegistryFlowSuccessViewModel typed as FlowSuccessViewModel; it needs
 * nothing from the Koin scope or parameters, so each call simply constructs a fresh instance.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneRegistryFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CellphoneRegistryFlowSuccessViewModelCreator : (Scope, DefinitionParameters) -> FlowSuccessViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): FlowSuccessViewModel {
        return CellphoneRegistryFlowSuccessViewModel()
    }
}
