/*
 * Registers the notification apis with Koin as singletons: a Retrofit-made NotificationService and
 * the NotificationWebImpl built on it, both wired from the backend2 qualifiers.
 */
package com.privovio.backend2.notification.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.notification.service.NotificationService
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.notification.service.NotificationWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin service module of the notification apis.
 */
val notificationServiceModule: Module = module {
    // Made once from the Retrofit tagged BACKEND2_RETROFIT, so its base url and converters come
    // from that instance.
    single<NotificationService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(NotificationService::class.java)
    }
    // service = get() resolves by type to the NotificationService single above; gson and setting
    // need their qualifiers, or Koin would look up untagged definitions.
    single<NotificationWeb> {
        NotificationWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(BACKEND2_SETTING)
        )
    }
}
