/*
 * Registers PollingRepository as a Koin factory, so each get builds a new instance.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.polling.PollingRepository
import com.privovio.androidflowbii.model.polling.PollingRepositoryImpl
import org.koin.core.module.Module

val PollingRepositoryFactory: Module.() -> Unit = {
    factory<PollingRepository> {
        // Each new instance receives realTimeAfterMarketWeb resolved by type.
        PollingRepositoryImpl(
            realTimeAfterMarketWeb = get()
        )
    }
}
