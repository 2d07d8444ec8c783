/*
 * Registers two Koin singletons for the additional-information revisit api. One is the Retrofit
 * service, created from the shared backend2 Retrofit. The other is the web wrapper built on that
 * service, the backend2 setting and the backend2 Gson. The wrapper receives the service through
 * get(), so both use the one service instance in the container.
 */
package com.privovio.backend2.additioninformationrevisit.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 額外資訊回補模組
 */
val additionalInformationRevisitServiceModule: Module = module {
    single<AdditionalInformationRevisitService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(AdditionalInformationRevisitService::class.java)
    }
    single<AdditionalInformationRevisitWeb> {
        // ServicePath is passed explicitly, like the constructor default. The dispatcher is left
        // at its default.
        AdditionalInformationRevisitWebImpl(
            setting = get(BACKEND2_SETTING),
            gson = get(BACKEND2_GSON),
            service = get(),
            servicePath = ServicePath()
        )
    }
}
