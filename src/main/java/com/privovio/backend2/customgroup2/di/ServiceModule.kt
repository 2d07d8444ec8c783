/*
 * Registers a Koin module that builds CustomGroup2Service from the Retrofit qualified by
 * BACKEND2_RETROFIT, then wraps it with the qualified Setting and Gson in a CustomGroup2WebImpl
 * exposed as CustomGroup2Web; the public property returns this same module.
 */
package com.privovio.backend2.customgroup2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup2.service.CustomGroup2Service
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.CustomGroup2WebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module: Module = module {
    // Both bindings are single, so a Koin container creates each instance once, on first request,
    // and reuses it after that.
    single<CustomGroup2Service> {
        get<Retrofit>(BACKEND2_RETROFIT)
            .create(CustomGroup2Service::class.java)
    }

    single<CustomGroup2Web> {
        val setting = get<Setting>(BACKEND2_SETTING)
        val gson = get<Gson>(BACKEND2_GSON)
        val service = get<CustomGroup2Service>()

        val client = CustomGroup2WebImpl(
            setting =  setting,
            gson = gson,
            service = service
        )
            client
    }
}

/**
 * 自選股模組
 */
val customGroup2ServiceModule: Module
    get() = module
