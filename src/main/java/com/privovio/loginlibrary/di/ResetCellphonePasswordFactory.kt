/*
 * Creates a ResetCellphonePasswordUseCase for each Koin request, resolving its single constructor
 * dependency from the scope and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetCellphonePasswordFactory : (Scope, DefinitionParameters) -> ResetCellphonePasswordUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ResetCellphonePasswordUseCase {
        return ResetCellphonePasswordUseCase(scope.get())
    }
}
