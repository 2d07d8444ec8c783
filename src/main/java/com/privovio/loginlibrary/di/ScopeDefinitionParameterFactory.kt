package com.privovio.loginlibrary.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Koin definition: builds a T from the scope and the definition parameters.
 */
internal typealias ScopeDefinitionParameterFactory<T> = (Scope, DefinitionParameters) -> T
