/*
 * Registers Koin singletons for client configuration: a Retrofit-generated
 * ClientConfigurationService built from the BACKEND2_RETROFIT instance, and a
 * ClientConfigurationWeb implementation that wraps that service with the BACKEND2_GSON parser.
 */
package com.privovio.backend2.clientconfiguration.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationService
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWeb
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val clientConfigurationModule = module {
    single<ClientConfigurationService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(ClientConfigurationService::class.java)
    }

    single<ClientConfigurationWeb> {
        // The service argument resolves the singleton declared above, and the dispatcher is left
        // at its default provider.
        ClientConfigurationWebImpl(
            service = get(),
            jsonParser = get(BACKEND2_GSON)
        )
    }
}
