/*
 * Registers FlowBiiLoginHelper as a lazily built Koin singleton.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.module.login.FlowBiiLoginHelper
import org.koin.core.module.Module

/**
 * Setting override to false makes a duplicate definition fail instead of replacing this one.
 */
internal val LoginModuleDefinitions: Function1<Module, Unit> = { module: Module ->
    module.single<FlowBiiLoginHelper>(
        override = false,
        createdAtStart = false,
        definition = FlowBiiLoginHelperFactory
    )
}
