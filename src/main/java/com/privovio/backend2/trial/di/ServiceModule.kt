/*
 * Wires the trial feature into Koin: a Retrofit-generated TrialService singleton and a
 * TrialWebImpl that receives it with the shared Gson and setting.
 */
package com.privovio.backend2.trial.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.trial.service.TrialService
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.backend2.trial.service.TrialWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * 試用模組
 */
val trialServiceModule: Module = module {
    single<TrialService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(TrialService::class.java)
    }
    single<TrialWeb> {
        // get() resolves the TrialService single above; Koin builds each single lazily on first
        // use.
        TrialWebImpl(
            gson = get(BACKEND2_GSON),
            setting = get(BACKEND2_SETTING),
            trialService = get()
        )
    }
}
