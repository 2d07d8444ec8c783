/*
 * Registers two Koin singletons: a CellphoneService that Retrofit generates, and a
 * CellphoneWebImpl wrapping it.
 */
package com.privovio.backend2.cellphone.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.cellphone.service.CellphoneService
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.CellphoneWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin service module of the cellphone member apis.
 */
val cellphoneServiceModule: Module = module {
    single<CellphoneService> {
        // Built from the Retrofit qualified as BACKEND2_RETROFIT, which supplies the base url and
        // converters.
        get<Retrofit>(BACKEND2_RETROFIT).create(CellphoneService::class.java)
    }
    single<CellphoneWeb> {
        // The unqualified get() for service resolves to the CellphoneService single above; setting
        // and gson need their qualifiers.
        CellphoneWebImpl(
            service = get(),
            setting = get(BACKEND2_SETTING),
            gson = get(BACKEND2_GSON)
        )
    }
}
