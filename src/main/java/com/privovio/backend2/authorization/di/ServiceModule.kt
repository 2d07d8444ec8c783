/*
 * Registers Koin singletons for authorization: a Retrofit-generated AuthorizationService, and an
 * AuthorizationWebImpl that wraps it with the qualified Gson and Setting.
 */
package com.privovio.backend2.authorization.di

import com.privovio.backend2.authorization.service.AuthorizationService
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.AuthorizationWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val authorizationServiceModule = module {
    single<AuthorizationService> {
        // The BACKEND2_RETROFIT qualifier picks the named Retrofit instance, not an unqualified
        // one.
        val retrofit = get<Retrofit>(BACKEND2_RETROFIT)
        retrofit.create(AuthorizationService::class.java)
    }

    single<AuthorizationWeb> {
        // Unqualified lookup resolves the single defined above, so both are created once and
        // shared.
        val authorizationService = get<AuthorizationService>()
        val gson = get<Gson>(BACKEND2_GSON)
        val setting = get<Setting>(BACKEND2_SETTING)
        AuthorizationWebImpl(
            gson = gson,
            service = authorizationService,
            setting = setting
        )
    }
}
