/*
 * Registers Koin singletons: OceanService created by the BACKEND2_RETROFIT Retrofit instance, and
 * OceanWebImpl bound as OceanWeb.
 */
package com.privovio.backend2.ocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.ocean.service.OceanService
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.OceanWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

private val oceanModule = module {
    single<OceanService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(OceanService::class.java)
    }
    single<OceanWeb> {
        // The unqualified middle get() resolves the default binding of that parameter type.
        OceanWebImpl(get(BACKEND2_GSON), get(), get(BACKEND2_SETTING))
    }
}

/**
 * Returns the same private module on every access.
 */
val oceanServiceModule get() = oceanModule
