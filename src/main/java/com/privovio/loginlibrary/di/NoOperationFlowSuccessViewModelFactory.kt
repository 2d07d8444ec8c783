/*
 * Gives Koin a new NoOperationFlowSuccessViewModel bound to its own concrete type; it uses neither
 * the scope nor any definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoOperationFlowSuccessViewModelFactory : (Scope, DefinitionParameters) -> NoOperationFlowSuccessViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NoOperationFlowSuccessViewModel {
        return NoOperationFlowSuccessViewModel()
    }
}
