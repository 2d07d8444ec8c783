/*
 * Registers two Koin singletons: a Retrofit-built service created from the Retrofit instance
 * qualified by BACKEND2_RETROFIT, and the web wrapper built from that service and the setting
 * qualified by BACKEND2_SETTING.
 */
package com.privovio.backend2.mobileocean.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.mobileocean.service.MobileOceanService
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val mobileOceanServiceModule = module {
    single {
        get<Retrofit>(BACKEND2_RETROFIT).create(MobileOceanService::class.java)
    }
    single<MobileOceanWeb> {
        // The first get() resolves by type to the service singleton above, while the setting needs
        // its qualifier.
        MobileOceanWebImpl(get(), get(BACKEND2_SETTING))
    }
}
