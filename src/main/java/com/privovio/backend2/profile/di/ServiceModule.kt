/*
 * Registers the profile Retrofit service and its ProfileWeb wrapper as Koin singletons, both built
 * from qualified backend2 objects.
 */
package com.privovio.backend2.profile.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.profile.service.ProfileService
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.ProfileWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin service module of the profile apis.
 */
val profileServiceModule: Module = module {
    single<ProfileService> {
        // The Retrofit bound under BACKEND2_RETROFIT supplies the base URL that the relative
        // profile paths resolve against.
        get<Retrofit>(BACKEND2_RETROFIT).create(ProfileService::class.java)
    }
    single<ProfileWeb> {
        // The service argument is the unqualified ProfileService singleton above; gson and setting
        // need their qualifiers to resolve.
        ProfileWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(BACKEND2_SETTING)
        )
    }
}
