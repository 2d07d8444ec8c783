/*
 * Registers in Koin the shared pieces that every backend2 service is built from: one in-memory
 * setting, one Gson and one Retrofit. The Retrofit's OkHttp client rewrites each request's address
 * from the setting. Its call adapter records calls marked with RecordApi, so both read the same
 * setting instance.
 */
package com.privovio.backend2.base.di

import com.privovio.backend2.base.model.calladapter.RecordApiLogCallAdapterFactory
import com.privovio.backend2.base.model.interceptor.DomainUrlInterceptor
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.setting.SettingImpl
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Qualifier of the Gson that backend2 parses with.
 */
val BACKEND2_GSON = named("backend2_gson")

/**
 * Qualifier of the Retrofit that creates every backend2 service.
 */
val BACKEND2_RETROFIT = named("backend2_retrofit")

/**
 * Qualifier of the one [Setting] that every backend2 api reads.
 */
val BACKEND2_SETTING = named("backend2_setting")

/**
 * Retrofit needs a base url when built, before the domain url is known; [DomainUrlInterceptor]
 * replaces this one by [Setting.domainUrl] on every request, so no request goes to it.
 */
private const val PLACEHOLDER_BASE_URL = "http://backend2.invalid/"

/**
 * The base of backend2: the setting, Gson and the Retrofit (OkHttp) that the service modules use.
 * [LogDataRecorder.initialization] must have run before the Retrofit is first resolved.
 */
val backendBaseModule: Module = module {
    // A single instance, so values the app writes after start-up, such as the domain url or
    // tokens, are seen by the interceptor and by every api.
    single<Setting>(BACKEND2_SETTING) {
        SettingImpl(androidContext())
    }

    // Default Gson settings; the JSON names come from SerializedName in the models.
    single<Gson>(BACKEND2_GSON) {
        GsonBuilder().create()
    }

    single<Retrofit>(BACKEND2_RETROFIT) {
        val setting = get<Setting>(BACKEND2_SETTING)
        // Parsed once and shared by the builder and the interceptor, whose host comparison decides
        // which requests get redirected.
        val placeholderBaseUrl = PLACEHOLDER_BASE_URL.toHttpUrl()
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(DomainUrlInterceptor(setting, placeholderBaseUrl))
            .build()
        // The recorder instance is fetched once, at first resolution, and the adapter factory
        // keeps it for all later calls.
        Retrofit.Builder()
            .baseUrl(placeholderBaseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(
                RecordApiLogCallAdapterFactory(setting, LogDataRecorder.getInstance())
            )
            .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
            .build()
    }
}
