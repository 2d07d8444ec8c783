/*
 * Registers the tick-data Koin singletons: a Retrofit-generated TickDataService and a
 * TickDataWebImpl built on top of it.
 */
package com.privovio.backend2.tickdata.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.tickdata.service.TickDataService
import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.backend2.tickdata.service.TickDataWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 分K資料模組
 */
val tickDataServiceModule: Module = module {
    single<TickDataService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(TickDataService::class.java)
    }
    // get() without a qualifier resolves the TickDataService single above, so both share one
    // Retrofit proxy; Koin creates each on first request.
    single<TickDataWeb> {
        TickDataWebImpl(
            gson = get(BACKEND2_GSON),
            setting = get(BACKEND2_SETTING),
            tickDataService = get()
        )
    }
}
