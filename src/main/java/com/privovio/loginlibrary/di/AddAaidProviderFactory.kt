/*
 * Builds an AddAaidDataProvider for Koin, filling both constructor arguments from the calling
 * scope by type and exposing the result only as AddAaidProvider.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.data.AddAaidDataProvider
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddAaidProviderFactory : (Scope, DefinitionParameters) -> AddAaidProvider {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AddAaidProvider {
        return AddAaidDataProvider(
            scope.get(),
            scope.get()
        )
    }
}
