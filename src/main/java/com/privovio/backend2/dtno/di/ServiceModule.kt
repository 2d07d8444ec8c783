/*
 * Registers two Koin singletons: a DtnoService proxy made by the qualified Retrofit, and a DtnoWeb
 * built from that service with the qualified Gson and Setting, so DtnoWeb resolution depends on
 * DtnoService.
 */
package com.privovio.backend2.dtno.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.dtno.service.DtnoService
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.dtno.service.DtnoWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Defined service module.
 * Use to init and extract via DI.
 */
val dtnoServiceModule: Module = module {
    single<DtnoService> {
        // Retrofit.create builds the service proxy from DtnoService's declared interface methods.
        this.get<Retrofit>(
            qualifier = BACKEND2_RETROFIT
        ).create(DtnoService::class.java)
    }
    single<DtnoWeb> {
        // Resolves the singleton defined above, so DtnoWeb reuses that same proxy.
        val dtnoService = this.get<DtnoService>()
        val gson = this.get<Gson>(
            qualifier = BACKEND2_GSON
        )
        val setting: Setting = this.get(qualifier = BACKEND2_SETTING)
        DtnoWebImpl(
            gson = gson,
            dtnoService = dtnoService,
            setting = setting
        )
    }
}
