/*
 * Declares a Koin module that holds two singletons for the activity backend. ActivityService is
 * generated by the Retrofit instance registered under BACKEND2_RETROFIT. ActivityWebImpl wraps
 * that service. Its Retrofit, Setting and Gson are looked up by their BACKEND2 qualifiers, so
 * definitions with those qualifiers must be loaded in the same Koin graph.
 */
@file:JvmName("ServiceModuleKt")

package com.privovio.backend2.activity.di

import com.privovio.backend2.activity.service.ActivityService
import com.privovio.backend2.activity.service.ActivityWeb
import com.privovio.backend2.activity.service.ActivityWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val activityServiceModule =
    module {
        single<ActivityService> {
            get<Retrofit>(BACKEND2_RETROFIT).create(ActivityService::class.java)
        }

        single<ActivityWeb> {
            ActivityWebImpl(
                setting = get<Setting>(BACKEND2_SETTING),
                gson = get<Gson>(BACKEND2_GSON),
                service = get()
            )
        }
    }
