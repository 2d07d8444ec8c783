/*
 * Wraps a FirebaseRemoteConfig instance to refresh and read app configuration. updateAppConfig
 * runs the whole refresh on the injected dispatcher. It compares the caller's app version code
 * with the one saved in a private SharedPreferences file and resets Firebase when they differ,
 * then reapplies fetch settings and XML defaults, then fetches and activates. The config getters
 * read the currently active values on every access through getConfigValue, which picks the typed
 * Firebase getter from the key's declared type argument. appConfig assembles all four groups into
 * one snapshot that is returned with the fetch outcome.
 */
package com.privovio.remoteconfig_library

import android.content.Context
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.SharedPreferencesManager
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.ChatConfig
import com.privovio.remoteconfig_library.model.config.RealtimeConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.privovio.remoteconfig_library.model.key.data.ChatUrl
import com.privovio.remoteconfig_library.model.key.data.ChatWsUrl
import com.privovio.remoteconfig_library.model.key.data.RealtimeWsServerUrl
import com.privovio.remoteconfig_library.model.key.data.ServerPushUrl
import com.privovio.remoteconfig_library.model.key.data.ServerUrl
import com.privovio.remoteconfig_library.model.key.data.StatusAnnouncement
import com.privovio.remoteconfig_library.model.key.data.VipChatUrl
import com.privovio.remoteconfig_library.model.key.data.VipChatWsUrl
import com.privovio.remoteconfig_library.model.key.data.VipRealtimeWsServerUrl
import com.privovio.remoteconfig_library.model.key.data.VipServerPushUrl
import com.privovio.remoteconfig_library.model.key.data.VipServerUrl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.lang.reflect.ParameterizedType

/**
 * 預設實作動態設定（Firebase Remote Config）的抽象機制
 *
 * 以 [firebaseRemoteConfig] 為核心，將 fetch/activate、設定/預設值套用、版本重置等行為集中管理，
 * 對外提供 [updateAppConfig] 與便捷的各層設定讀取介面（[apiConfig]、[realtimeConfig]、[chatConfig] 等）。
 *
 * @property context 應用程式 Context（內部以 applicationContext 儲存）
 * @property firebaseRemoteConfig Firebase Remote Config 實體
 * @property dispatcher 協程 Dispatcher，預設為 IO
 */
internal class RemoteConfigImpl(
    context: Context,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : IRemoteConfig {
    /**
     * Only the application context is kept, so the instance does not hold on to whatever Activity
     * or Service was passed in.
     */
    private val context: Context = context.applicationContext
    /**
     * The saved version code lives in this private preferences file, so it survives process
     * restarts, which lets updateAppConfig detect an app upgrade.
     */
    private val sharedPreferencesManager: SharedPreferencesManager = SharedPreferencesManager.getInstance(
        this.context.getSharedPreferences("remote_config_library_sp", Context.MODE_PRIVATE)
    )

    /**
     * Fetch 並啟用（activate）遠端設定。
     *
     * @return 是否成功拉取與啟用新設定
     */
    private suspend fun fetchAndActivate(): Boolean {
        // Completes with true only when this call activated newly fetched values; false means the
        // fetched values were already active, and a failed fetch throws out of await instead.
        return firebaseRemoteConfig.fetchAndActivate().await()
    }

    /**
     * 取得上次記錄的 appVersionCode。
     */
    private fun getAppVersionCode() = sharedPreferencesManager.appVersionCode

    /**
     * 重置 Firebase Remote Config。
     */
    private suspend fun resetConfig() {
        // A Firebase reset clears activated, fetched and default values together with the config
        // settings, which is why settings and defaults are applied again afterwards.
        firebaseRemoteConfig.reset().await()
    }

    /**
     * 將附帶的 [setting] 套用到 Firebase Remote Config（fetch timeout 與最小拉取間隔）。
     */
    private suspend fun applySettings(setting: IRemoteConfigSetting) {
        // The minimum fetch interval lets Firebase answer a fetch from its cache when the last
        // successful fetch is younger than that many seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(setting.fetchTimeoutInSeconds)
            .setMinimumFetchIntervalInSeconds(setting.minimumFetchIntervalInSeconds)
            .build()
        // Awaited so the timeout and interval are in force before the fetch starts.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
    }

    /**
     * 套用預設值：以 [setting] 提供的 XML 設定新的預設參數。
     */
    private suspend fun applyDefaults(setting: IRemoteConfigSetting) {
        // Values from this XML answer the getters for keys the server has not supplied.
        firebaseRemoteConfig.setDefaultsAsync(setting.defaultXml).await()
    }

    /**
     * 設定 appVersionCode 至本地存儲，用於推算是否需要重置遠端設定。
     */
    private fun setAppVersionCode(appVersionCode: Int) {
        sharedPreferencesManager.appVersionCode = appVersionCode
    }

    /**
     * Any exception thrown by the steps below comes back as Result.failure instead of propagating
     * to the caller.
     */
    override suspend fun updateAppConfig(remoteConfigSetting: IRemoteConfigSetting): Result<FetchAndActivateResult> {
        return withContext(dispatcher) {
            runCatching {
                // check app version code then reset config
                val appVersionCode = remoteConfigSetting.appVersionCode
                val lastVersionCode = getAppVersionCode()

                // Example: a saved code of 41 and a setting code of 42 differ, so 42 is saved and
                // all Firebase state is cleared; a later call with 42 skips the reset.
                if (appVersionCode != lastVersionCode) {
                    setAppVersionCode(appVersionCode)
                    resetConfig()
                }

                // apply remote config setting
                applySettings(remoteConfigSetting)

                // set default value
                applyDefaults(remoteConfigSetting)

                // fetch and activate remote config
                val isSuccess = fetchAndActivate()

                // appConfig is read after fetchAndActivate returns, so it reflects whatever values
                // are active then, whether or not this call activated them.
                FetchAndActivateResult(
                    isSuccess = isSuccess,
                    appConfig = appConfig
                )
            }
        }
    }

    /**
     * Each access rereads the active values and nothing is cached, so results change after a later
     * activation.
     */
    override val apiConfig: ApiConfig
        get() {
            val serverUrl = getConfigValue(ServerUrl())
            val serverWsServerUrl = getConfigValue(ServerPushUrl())
            val ctmVipServerUrl = getConfigValue(VipServerUrl())
            val ctmVIPServerWSServerUrl = getConfigValue(VipServerPushUrl())

            return ApiConfig(
                serverUrl = serverUrl,
                serverPushUrl = serverWsServerUrl,
                vipServerUrl = ctmVipServerUrl,
                vipServerPushUrl = ctmVIPServerWSServerUrl
            )
        }

    override val realtimeConfig: RealtimeConfig
        get() {
            val realtimeServerUrl = getConfigValue(RealtimeWsServerUrl())
            val vipRealtimeServerUrl = getConfigValue(VipRealtimeWsServerUrl())

            return RealtimeConfig(
                realtimeWebSocketUrl = realtimeServerUrl,
                vipRealtimeWebSocketUrl = vipRealtimeServerUrl
            )
        }

    override val chatConfig: ChatConfig
        get() {
            val chatUrl = getConfigValue(ChatUrl())
            val chatWsUrl = getConfigValue(ChatWsUrl())
            val vipChatUrl = getConfigValue(VipChatUrl())
            val vipChatWsUrl = getConfigValue(VipChatWsUrl())

            return ChatConfig(
                chatUrl = chatUrl,
                chatWsUrl = chatWsUrl,
                vipChatUrl = vipChatUrl,
                vipChatWsUrl = vipChatWsUrl
            )
        }

    override val appStatus: AppStatus
        get() {
            // The key class is fully qualified because it shares its simple name with the imported
            // AppStatus model.
            val appStatusCode = getConfigValue(com.privovio.remoteconfig_library.model.key.data.AppStatus())
            val message = getConfigValue(StatusAnnouncement())

            return AppStatus.create(
                code = appStatusCode,
                announcement = message
            )
        }

    /**
     * Each group comes from its own getter, so one access makes twelve getConfigValue lookups:
     * four for API, two for realtime, four for chat and two for status.
     */
    override val appConfig: AppConfig
        get() {
            val appStatus = appStatus
            val apiConfig = apiConfig
            val realtimeConfig = realtimeConfig
            val chatConfig = chatConfig

            return AppConfig(
                appStatus = appStatus,
                apiConfig = apiConfig,
                chatConfig = chatConfig,
                realtimeConfig = realtimeConfig
            )
        }

    /**
     * 從遠端設定中取得指定 key 的值，並依 key 宣告的泛型型別進行對應型態的取值包裝。
     *
     * 支援型別：
     * - [Long] 使用 getLong(keyName)
     * - [String] 使用 getString(keyName)
     * - [Boolean] 使用 getBoolean(keyName)
     * - [Double] 使用 getDouble(keyName)
     *
     * @param key 內含 keyName 與泛型型別資訊
     * @return 對應型別的設定值
     */
    @Suppress("UNCHECKED_CAST") // just check individual type not generic type
    private inline fun <reified T : Any> getConfigValue(key: RemoteConfigKey<T>): T {
        // 取得泛型類型
        val valueType =
            (key::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0] // 使用 genericSuperclass 以保留泛型資訊
        // The type argument is read from the key class's direct generic superclass, so each key
        // class must directly extend a parameterized RemoteConfigKey, or the ParameterizedType
        // cast throws ClassCastException. Kotlin Long, Boolean and Double appear there as
        // java.lang boxed classes, hence javaObjectType. Example: a key extending
        // RemoteConfigKey<Long> yields java.lang.Long and matches the first branch. Any other type
        // throws IllegalArgumentException, which inside updateAppConfig becomes a failed Result.
        return when (valueType) {
            // When a key has neither a remote nor a default value, Firebase returns its static
            // defaults: 0, an empty string, false or 0.0.
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(key.keyName) as T
            String::class.java -> firebaseRemoteConfig.getString(key.keyName) as T
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(key.keyName) as T
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(key.keyName) as T
            else -> throw IllegalArgumentException("不支援的類型")
        }
    }
}
