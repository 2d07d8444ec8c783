/*
 * Builds an AddMemberTokenDataProvider for Koin, resolving its three constructor arguments from
 * the calling scope by parameter type and exposing the result only as AddMemberTokenProvider.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.data.AddMemberTokenDataProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddMemberTokenProviderFactory : (Scope, DefinitionParameters) -> AddMemberTokenProvider {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AddMemberTokenProvider {
        return AddMemberTokenDataProvider(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
