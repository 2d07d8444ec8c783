/*
 * Registers KLineRepository as a Koin single that combines two web services with the backend Gson.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineRepository
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import org.koin.core.module.Module

val KLineRepositoryDefinition: Module.() -> Unit = {
    single<KLineRepository> {
        // Only gson is qualified; chipKWeb and tickDataWeb resolve by type alone.
        KLineRepositoryImpl(
            gson = get(BACKEND2_GSON),
            chipKWeb = get(),
            tickDataWeb = get()
        )
    }
}
