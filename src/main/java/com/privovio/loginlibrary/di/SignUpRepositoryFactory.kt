/*
 * Supplies the SignUpRepository, implemented by SignUpRepositoryImpl over a profile web client
 * taken from the scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.repository.singup.SignUpRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignUpRepositoryFactory : ScopeDefinitionParameterFactory<SignUpRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpRepository {
        // Consumers depend only on the SignUpRepository interface, so this is the single place
        // that picks the implementation.
        return SignUpRepositoryImpl(profileWeb = scope.get())
    }
}
