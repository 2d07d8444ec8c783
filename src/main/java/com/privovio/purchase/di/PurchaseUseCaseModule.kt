/*
 * Koin module giving a new BillingUseCaseImpl, with two injected dependencies, per request.
 */
package com.privovio.purchase.di

import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.purchase.usecase.BillingUseCaseImpl
import org.koin.dsl.module

val purchaseUseCaseModule = module {
    factory<BillingUseCase> { BillingUseCaseImpl(get(), get()) }
}
