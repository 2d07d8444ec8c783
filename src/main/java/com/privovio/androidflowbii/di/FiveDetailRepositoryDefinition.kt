/*
 * Registers FiveDetailRepository as a Koin single, shared by every caller once first built.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailRepository
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailRepositoryImpl
import org.koin.core.module.Module

val FiveDetailRepositoryDefinition: Module.() -> Unit = {
    single<FiveDetailRepository> {
        // Its only dependency is resolved by type with no qualifier.
        FiveDetailRepositoryImpl(
            realTimeAfterMarketWeb = get()
        )
    }
}
