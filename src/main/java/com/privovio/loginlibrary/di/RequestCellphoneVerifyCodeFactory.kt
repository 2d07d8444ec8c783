/*
 * Creates a RequestCellphoneVerifyCodeUseCase for each Koin request, filling its single dependency
 * from the scope by type and ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestCellphoneVerifyCodeFactory : (Scope, DefinitionParameters) -> RequestCellphoneVerifyCodeUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RequestCellphoneVerifyCodeUseCase {
        return RequestCellphoneVerifyCodeUseCase(scope.get())
    }
}
