/*
 * Registers CMTalk networking with Koin as singletons: a Retrofit-built CMTalkService from the
 * BACKEND2_RETROFIT instance, and a CMTalkWeb wrapping it. That named Retrofit must be registered
 * before either is first resolved.
 */
package com.privovio.backend2.cmtalk.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.cmtalk.service.CMTalkService
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.cmtalk.service.CMTalkWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val cmtalkModule = module {
    single<CMTalkService> {
        with(get<Retrofit>(BACKEND2_RETROFIT)) {
            create(CMTalkService::class.java)
        }
    }
    single<CMTalkWeb> {
        CMTalkWebImpl(
            cmTalkService = get()
        )
    }
}

val cmtalkServiceModule: Module
    get() = cmtalkModule
