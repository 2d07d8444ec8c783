/*
 * Creates the MemberProfileProvider as a MemberProfileDataProvider that needs two web clients, one
 * common and one for cellphone, both resolved from the scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemberProfileProviderFactory : ScopeDefinitionParameterFactory<MemberProfileProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MemberProfileProvider {
        // Both arguments use scope.get() with no qualifier, so each is matched purely by its
        // declared parameter type.
        return MemberProfileDataProvider(
            commonWeb = scope.get(),
            cellphoneWeb = scope.get()
        )
    }
}
