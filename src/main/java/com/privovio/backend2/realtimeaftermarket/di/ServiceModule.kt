/*
 * Registers the real-time and after-hours quote service and its RealTimeAfterMarketWeb wrapper as
 * Koin singletons.
 */
package com.privovio.backend2.realtimeaftermarket.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketService
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 即時與盤後行情模組
 */
val realtimeAfterMarketServiceModule: Module = module {
    single<RealTimeAfterMarketService> {
        // The Retrofit bound under BACKEND2_RETROFIT supplies the base URL for the
        // RealTimeAfterMarket paths.
        get<Retrofit>(BACKEND2_RETROFIT).create(RealTimeAfterMarketService::class.java)
    }
    single<RealTimeAfterMarketWeb> {
        // The service argument resolves to the unqualified singleton above. Setting needs the
        // BACKEND2_SETTING qualifier, and unlike the profile wrapper no Gson is passed.
        RealTimeAfterMarketWebImpl(
            service = get(),
            setting = get(BACKEND2_SETTING)
        )
    }
}
