/*
 * Builds the AutoLoginProvider by wiring an AutoLoginDataProvider to two dependencies resolved
 * from the Koin scope, ignoring definition parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AutoLoginProviderFactory : ScopeDefinitionParameterFactory<AutoLoginProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AutoLoginProvider {
        // The backend setting is looked up only under the BACKEND2_SETTING qualifier, so a
        // definition must be registered with that exact qualifier; identityProviderWeb is resolved
        // by type alone.
        return AutoLoginDataProvider(backendSetting = scope.get(qualifier = BACKEND2_SETTING),
            identityProviderWeb = scope.get())
    }
}
