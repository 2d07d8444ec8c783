/*
 * Builds the LoginProvider as a LoginDataProvider fed with the qualified backend setting and an
 * identity-provider web client, both taken from the scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.loginlibrary.module.provider.data.LoginDataProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginProviderFactory : ScopeDefinitionParameterFactory<LoginProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginProvider {
        // BACKEND2_SETTING selects the qualified backend-setting definition, while
        // identityProviderWeb is matched by type alone.
        return LoginDataProvider(backendSetting = scope.get(qualifier = BACKEND2_SETTING),
            identityProviderWeb = scope.get())
    }
}
