/*
 * Registers the common member Retrofit service and CommonWebImpl as Koin singletons over the
 * shared backend2 Retrofit, Setting and Gson.
 */
package com.privovio.backend2.common.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin service module of the common member apis.
 */
val commonServiceModule: Module = module {
    single<CommonService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(CommonService::class.java)
    }
    // dispatcher is not passed, so the DefaultDispatcherProvider default is used. Code wanting
    // another provider must construct CommonWebImpl directly.
    single<CommonWeb> {
        CommonWebImpl(
            service = get(),
            setting = get(BACKEND2_SETTING),
            gson = get(BACKEND2_GSON)
        )
    }
}
