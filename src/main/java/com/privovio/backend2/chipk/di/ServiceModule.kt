/*
 * Registers the ChipK Retrofit service and its Result-returning wrapper as Koin singletons, both
 * built on the shared backend2 Retrofit, Setting and Gson.
 */
package com.privovio.backend2.chipk.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.chipk.service.ChipKService
import com.privovio.backend2.chipk.service.ChipKWeb
import com.privovio.backend2.chipk.service.ChipKWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 籌碼K線模組；位址與其他 backend2 服務一樣來自 Setting.domainUrl
 */
val chipkServiceModule: Module = module {
    // Created from the qualified backend2 Retrofit, so it uses that instance's base url and
    // client.
    single<ChipKService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(ChipKService::class.java)
    }
    // service = get() resolves the ChipKService single above, so that definition must stay loaded
    // alongside this one.
    single<ChipKWeb> {
        ChipKWebImpl(
            service = get(),
            setting = get(BACKEND2_SETTING),
            gson = get(BACKEND2_GSON)
        )
    }
}
