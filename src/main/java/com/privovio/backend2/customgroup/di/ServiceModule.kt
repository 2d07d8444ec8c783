/*
 * Registers the custom-group Retrofit service and its web wrapper as Koin singletons, each built
 * on first request.
 */
package com.privovio.backend2.customgroup.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.customgroup.service.CustomGroupService
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup.service.CustomGroupWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module = module {
    single<CustomGroupService> {
        // Uses the Retrofit registered under BACKEND2_RETROFIT rather than any unqualified one.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(CustomGroupService::class.java)
    }

    single<CustomGroupWeb> {
        CustomGroupWebImpl(
            service = get(),
            gson = get(qualifier = BACKEND2_GSON),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}

/**
 * Returns the same module instance on every access.
 */
val customGroupServiceModule: Module
    get() = module
