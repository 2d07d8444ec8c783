/*
 * Builds the Koin module whose contents come from LoginModuleDefinitions.
 */
package com.privovio.androidflowbii.di

import org.koin.core.module.Module
import org.koin.dsl.module

val flowBiiLoginModule: Module = module(moduleDeclaration = LoginModuleDefinitions)
