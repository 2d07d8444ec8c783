/*
 * Registers a Koin module that builds the Retrofit upload endpoint and its wrapper as singletons.
 * It is exposed through a getter over one private module value.
 */
package com.privovio.backend2.centralizedimage.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.centralizedimage.service.CentralizedImageService
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.CentralizedImageWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module: Module = module {
    // Retrofit is looked up by the BACKEND2_RETROFIT qualifier, so this endpoint uses that
    // instance's configuration.
    single { get<Retrofit>(BACKEND2_RETROFIT).create(CentralizedImageService::class.java) }

    // service = get() resolves the unqualified endpoint single above, while setting and Gson need
    // their qualifiers.
    single<CentralizedImageWeb> {
        CentralizedImageWebImpl(
            service = get(),
            setting = get(qualifier = BACKEND2_SETTING),
            jsonParser = get(qualifier = BACKEND2_GSON)
        )
    }
}

/**
 * Centralized service module.
 */
val centralizedImageServiceModule: Module get() = module
