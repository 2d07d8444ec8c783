/*
 * Registers remote-service bindings in a Koin module: a remote-config wrapper over the default
 * FirebaseRemoteConfig, and a qualified Retrofit instance that produces the ChipKAdapterService.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.service.ChipKAdapterService
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RemoteServiceModule {

    fun registerRemoteServices(koinModule: Module) {

        //初始化firebase remoteConfig
        koinModule.single<IRemoteConfig> {
            // androidContext() works only if an Android context was supplied when Koin started;
            // otherwise resolving IRemoteConfig throws.
            RemoteConfigImpl(
                androidContext(),
                FirebaseRemoteConfig.getInstance()
            )
        }

        // ChipK
        koinModule.single(qualifier = chipKRetrofitQualifier) {
            // Uses the OkHttpClient registered under the same qualifier and the shared
            // BACKEND2_GSON instance, so both bindings must exist. Otherwise building this
            // Retrofit fails.
            Retrofit.Builder()
                .baseUrl("https://datasv.example:5001/")
                .client(get<OkHttpClient>(chipKRetrofitQualifier))
                .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
                .build()
        }
        // The service is bound without a qualifier, so it is resolved by type alone.
        // Retrofit.create turns the interface's annotated methods into HTTP calls against the base
        // URL above.
        koinModule.single { get<Retrofit>(qualifier = chipKRetrofitQualifier).create(ChipKAdapterService::class.java) }
    }
}
