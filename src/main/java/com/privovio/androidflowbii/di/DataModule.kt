/*
 * Wires app-level objects into Koin modules: shared-flow holders, SharedPreferences-backed stores,
 * a key-name repository and an OkHttp client for one remote server. Each store gets its
 * SharedPreferences through a string qualifier that must match the named single defining that
 * file, and a Gson instance through BACKEND2_GSON. The client is built by chaining builder
 * helpers: connection specs, a host-and-header rewriting interceptor, a Chucker logging
 * interceptor, then timeouts. The rewriting interceptor reads Setting and Gson from the global
 * Koin instance, so the modules supplying BACKEND2_SETTING and BACKEND2_GSON must be loaded before
 * the client is first requested.
 */
package com.privovio.androidflowbii.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.selectionScreen.SignalSharedFlow
import com.privovio.androidflowbii.model.singlestock.HighLightEntryXSharedFlow
import com.privovio.androidflowbii.model.singlestock.ShowChartLimitUpAndLowSharedFlow
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartTypeSharedFlow
import com.privovio.androidflowbii.model.sort.SortSharedFlow
import com.privovio.androidflowbii.module.customgroup.KeyNameRepositoryImpl
import com.privovio.androidflowbii.module.dynamiclink.TurnPageSharedFlow
import com.privovio.androidflowbii.module.sharepreference.ChartSharedPreference
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.log.ApiLog
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Koin要注入的object
 */

/**
 * 用在Service中當Retrofit用的key名稱
 */
internal val chipKRetrofitQualifier = named("chipKRetrofit")

val dataModule = org.koin.dsl.module {
    DataBeanModule()

    /**
     * Custom group key name repository.
     */
    single<KeyNameRepository> {
        // Both dependencies come from other modules, and Koin fails at first resolution if either
        // is not registered.
        val gson = get<Gson>(qualifier = BACKEND2_GSON)
        val realTimeAfterMarketWeb = get<RealTimeAfterMarketWeb>()

        KeyNameRepositoryImpl(
            gson = gson,
            realTimeAfterMarketWeb = realTimeAfterMarketWeb
        )
    }

    // Declared with single, so every consumer receives the same instance and shares whatever the
    // holder emits.
    single {
        SortSharedFlow()
    }

    /**
     * 要顯示漲停跌停價格區間圖
     */
    single {
        ShowChartLimitUpAndLowSharedFlow()
    }

    single {
        RealTimeChartTypeSharedFlow()
    }

    single {
        MarketUpperInfoSharedFlow()
    }

    // Declared with factory rather than single, so each get creates a new holder and values
    // emitted through one injection point are not seen by another.
    factory {
        HighLightEntryXSharedFlow()
    }

    single {
        SignalSharedFlow()
    }

    /**
     * DynamicLink跳轉分頁
     */
    single {
        TurnPageSharedFlow()
    }

    /**
     * 通用性設定
     * 如果是key value，建議都走這邊
     */
    single {
        // The qualifier string must equal the one on the matching named single below; Koin builds
        // singles on first request, so declaring the SharedPreferences after its consumer still
        // works.
        val sharedPreferences = get<android.content.SharedPreferences>(
            qualifier = named("dataSharePreference")
        )
        val gson = get<Gson>(
            qualifier = BACKEND2_GSON
        )
        DataSharedPreference(
            sharedPreference = sharedPreferences,
            gson = gson
        )
    }

    single(named("dataSharePreference")) {
        // MODE_PRIVATE keeps the preference file private to this app, and its file name is the
        // same string as the qualifier.
        androidContext().getSharedPreferences(
            "dataSharePreference",
            Context.MODE_PRIVATE
        )
    }

    /**
     * 用戶相關資料
     */
    single {
        val sharedPreferences = get<android.content.SharedPreferences>(
            qualifier = named("userInfoSharePreference")
        )
        val gson = get<Gson>(
            qualifier = BACKEND2_GSON
        )
        UserInfoSharedPreference(
            sharedPreference = sharedPreferences,
            gson = gson
        )
    }

    single(named("userInfoSharePreference")) {
        androidContext().getSharedPreferences(
            "userInfoSharePreference",
            Context.MODE_PRIVATE
        )
    }

    // Unlike the data and user-info stores, this one is built from its SharedPreferences alone,
    // without Gson.
    single {
        ChartSharedPreference(
            sharedPreference = get<android.content.SharedPreferences>(
                qualifier = named("chartSharePreference")
            )
        )
    }

    single(named("chartSharePreference")) {
        androidContext().getSharedPreferences(
            "chartSharePreference",
            Context.MODE_PRIVATE
        )
    }
}

val useCaseModule = org.koin.dsl.module(moduleDeclaration = DataModuleDefinitions)

val repositoryModule = org.koin.dsl.module {
    // Passes this module as the receiver so the registrar adds its definitions into
    // repositoryModule.
    RepositoryModule.registerRepositories(this)
}

val serviceModule = org.koin.dsl.module {
    /**
     * 設定ChipK server的http client
     */
    single<OkHttpClient>(qualifier = chipKRetrofitQualifier) {
        // Services resolving chipKRetrofitQualifier receive this one shared client; the Android
        // context is needed by the Chucker collector.
        createOkHttpClient(androidContext())
    }
    RemoteServiceModule.registerRemoteServices(this)
}

private fun addSettingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {

    // Setting and Gson are looked up once, when the interceptor is installed, and every later
    // request reuses these same instances.
    val setting: Setting = KoinJavaComponent.getKoin().get(BACKEND2_SETTING)
    val gson: Gson = KoinJavaComponent.getKoin().get(BACKEND2_GSON)
    builder.addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val chipKUrl: HttpUrl = "https://datasv.example:5001/".toHttpUrl()

            val url = request.url.newBuilder()
                .scheme(chipKUrl.scheme)
                .host(chipKUrl.host)
                .build()
            // A trace record describing app and device is built on every request from the shared
            // Setting, then serialized into a header.
            val apiLog = ApiLog.create(
                appId = setting.appId,
                platform = setting.platform.code,
                appVersion = setting.appVersion,
                manufacturer = setting.manufacturer,
                model = setting.model,
                osVersion = setting.osVersion
            )
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request would be sent alongside this one.
            val json = gson.toJson(apiLog)
            request.newBuilder().apply {
                addHeader("cmoneyapi-trace-context", json)
            }
                .url(url)
                .build()
                .let { newRequest ->
                    return chain.proceed(newRequest)
                }
        }
    })
    return builder
}

private fun addChuckerInterceptor(
    builder: OkHttpClient.Builder,
    context: Context
): OkHttpClient.Builder {
    // Captured calls are kept for one hour, and a notification is shown while calls are being
    // recorded.
    val chuckerCollector = ChuckerCollector(
        context = context,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_HOUR
    )
    // Added after the rewriting interceptor; application interceptors run in insertion order, so
    // Chucker records the rewritten URL and the added trace header.
    builder.addInterceptor(
        ChuckerInterceptor
            .Builder(context = context) // The previously created Collector
            .collector(chuckerCollector) // Max content length for displaying
            // The contentLength in Bytes. Will read from Response.body()!!.contentLength()
            // when not provided. Content longer than this value will be truncated
            .maxContentLength(250_000L) // List of headers to replace with ** in the
            // Chucker UI
            .redactHeaders("Authorization", "Bearer") // Read the whole response body even when
            // the client does not consume the response completely. This is useful in
            // case of parsing errors or when the response body
            // is closed before being read like
            // in Retrofit with Void and Unit types.
            .alwaysReadResponseBody(true)
            .build()
    )
    return builder
}

/**
 * Returns the builder as given, so this step in the creation chain changes nothing.
 */
private fun returnBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
    return builder
}

private fun createOkHttpClient(context: Context): OkHttpClient {
    /**
     * 設定timeout時間
     */
    val connectTimeout = 30L
    val readTimeout = 30L

    // COMPATIBLE_TLS plus CLEARTEXT lets the client connect either over TLS with a broader cipher
    // set or over plain HTTP.
    val builder = OkHttpClient.Builder()
        .connectionSpecs(
            listOf(
                ConnectionSpec.COMPATIBLE_TLS,
                ConnectionSpec.CLEARTEXT
            )
        )
        .let { addSettingInterceptor(it) }
        .let { returnBuilder(it) }

    // callTimeout reuses connectTimeout, so a whole call is cut off after 30 seconds even when
    // each connect, read and write stays within its own 30-second limit.
    return addChuckerInterceptor(builder = builder, context = context)
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .callTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(readTimeout, TimeUnit.SECONDS)
        .build()
}
