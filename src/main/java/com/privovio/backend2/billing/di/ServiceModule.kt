/*
 * Exposes the billing Koin module, declared by BillingModuleDefinition, for loading into Koin.
 */
package com.privovio.backend2.billing.di

import org.koin.dsl.module

val billingServiceModule = module(moduleDeclaration = BillingModuleDefinition)
