/*
 * Registers repository bindings into a Koin module. Some are added by helpers that take the module
 * directly. TrialRepository and RemoteConfigRepository are declared inline, each resolving its web
 * service or Gson from the graph. All are singles, so each repository is built once and then
 * shared.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.dtno.DtnoRepository
import com.privovio.androidflowbii.model.polling.PollingRepository
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigRepository
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigRepositoryImpl
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailRepository
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineRepository
import com.privovio.androidflowbii.model.trial.TrialRepository
import com.privovio.androidflowbii.model.trial.TrialRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.trial.service.TrialWeb
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import org.koin.core.module.Module

object RepositoryModule {

    fun registerRepositories(koinModule: Module) {
        // Each helper receives the module and adds its own bindings to it, in contrast to the
        // inline singles below.
        PollingRepositoryFactory(koinModule)
        DtnoRepositoryDefinition(koinModule)
        KLineRepositoryDefinition(koinModule)
        FiveDetailRepositoryDefinition(koinModule)

        // run hands the resolved TrialWeb to TrialRepositoryImpl's constructor as its only
        // argument.
        koinModule.single<TrialRepository> { get<TrialWeb>().run(::TrialRepositoryImpl) }
        koinModule.single<RemoteConfigRepository> {
            val remoteConfig = com.google.firebase.ktx.Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                // With a 3600-second minimum, fetches requested within an hour of the last
                // successful one are answered from cached values.
                minimumFetchIntervalInSeconds = 3600L
            }
            remoteConfig.setConfigSettingsAsync(configSettings)

            // This is the same Gson instance used by the ChipK Retrofit converter, so both parse
            // JSON with one configuration.
            val gson = get<Gson>(BACKEND2_GSON)
            RemoteConfigRepositoryImpl(remoteConfig, gson)
        }
    }
}
