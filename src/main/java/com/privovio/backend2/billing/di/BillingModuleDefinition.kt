/*
 * Adds the billing beans to a Koin module as singletons, each created once per container.
 */
package com.privovio.backend2.billing.di

import org.koin.core.module.Module

internal object BillingModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        defineBillingBeans(module = module)
    }

    /**
     * apply returns the module itself, so both registrations land on the module passed in.
     */
    private fun defineBillingBeans(module: Module) = module.apply {
        // BillingService
        single(definition = BillingServiceDefinition)
        // BillingWeb
        single(definition = BillingWebDefinition)
    }
}
