/*
 * Builds the AuthProvider that Koin hands out, as an AuthDataProvider whose authorizationWeb is
 * resolved from the requesting scope by type; definition parameters are ignored.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.data.AuthDataProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthProviderFactory : ScopeDefinitionParameterFactory<AuthProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthProvider {
        return AuthDataProvider(authorizationWeb = scope.get())
    }
}
