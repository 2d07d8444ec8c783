/*
 * Registers four singletons in a Koin module: the config helper, the WebSocket data source, the
 * cache-validity manager and the cache database. Koin builds each one lazily, on its first
 * resolution, so the order of registration does not matter. The WebSocket source and the cache
 * manager both pull the shared config helper from the scope. The cache manager also pulls the
 * database and a revisitWeb dependency. The WebSocket source reads its domain from shared
 * preferences and takes a Setting qualified by BACKEND2_SETTING.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.FlowBiiConfigHelper
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.datasource.websocket.WebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManager
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManagerImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

/**
 * Service注入定義集合
 */
internal object ServiceDefinitions : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            // Singletons are created once and reused, so every consumer shares the same helper,
            // socket connection source, manager and database.
            single(definition = ConfigHelperProvider)

            single(definition = WebSocketDataSourceProvider)

            single(definition = CacheValidTimeManagerProvider)

            single(definition = CacheDatabaseProvider)
        }
    }

    private object ConfigHelperProvider : (Scope, DefinitionParameters) -> AdditionalInformationConfigHelper {
        override fun invoke(scope: Scope, params: DefinitionParameters): AdditionalInformationConfigHelper {
            // Builds the helper from the FlowBiiConfigHelper class, which supplies the app's own
            // configuration.
            return AdditionalInformationSupport.helperBuilder(FlowBiiConfigHelper::class.java)
                .build()
        }
    }

    private object WebSocketDataSourceProvider : (Scope, DefinitionParameters) -> AdditionalInformationWebSocketDataSource {
        override fun invoke(scope: Scope, params: DefinitionParameters): AdditionalInformationWebSocketDataSource {
            // Resolves the same singleton registered above, so the socket source and the cache
            // manager read one configuration.
            val helper = scope.get<AdditionalInformationConfigHelper>()

            val interceptor = run {
                HttpLoggingInterceptor().apply {
                    // BASIC logs only the request and response lines with timing, without headers
                    // or bodies.
                    level = HttpLoggingInterceptor.Level.BASIC
                }
            }

            val okHttpClient = OkHttpClient.Builder()
                .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

            val webSocketFactory = WebSocketDataSourceImpl.DEFAULT_FACTORY
            val request = run {
                val sharedPreference: AppInfoSharedPreference = scope.get()
                // The domain is read once, when the singleton is first created, so a later change
                // to the preference has no effect until the container is rebuilt.
                val domain = sharedPreference.websocketDomain
                // OkHttp maps a ws/wss URL to http/https and throws IllegalArgumentException if
                // the stored domain is not a valid URL.
                Request.Builder()
                    .url(domain)
                    .build()
            }
            val setting = scope.get<Setting>(qualifier = BACKEND2_SETTING)
            return AdditionalInformationWebSocketDataSourceImpl(
                helper,
                webSocketFactory,
                request,
                setting,
                okHttpClient
            )
        }
    }

    private object CacheValidTimeManagerProvider : (Scope, DefinitionParameters) -> MarketDataCacheValidTimeManager {
        override fun invoke(scope: Scope, params: DefinitionParameters): MarketDataCacheValidTimeManager {
            // Builds a web data source directly here instead of resolving a qualified one. Its
            // configHelper and the manager's configHelper are both the shared singleton.
            return MarketDataCacheValidTimeManagerImpl(
                targetGetter = AdditionalInformationWebDataSourceImpl(
                    configHelper = scope.get(),
                    revisitWeb = scope.get()
                ),
                configHelper = scope.get(),
                cacheDatabase = scope.get()
            )
        }
    }

    private object CacheDatabaseProvider : (Scope, DefinitionParameters) -> CacheDatabase {
        override fun invoke(scope: Scope, params: DefinitionParameters): CacheDatabase {
            // Throws if Koin was started without androidContext. getInstance decides how many
            // database instances exist.
            return CacheDatabase.getInstance(scope.androidContext())
        }
    }
}
