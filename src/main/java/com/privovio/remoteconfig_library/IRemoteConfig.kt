/*
 * Declares the remote configuration as app, API, chat and realtime config groups plus app status,
 * with a suspending update that fetches and activates values under the given setting.
 */
package com.privovio.remoteconfig_library

import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.ChatConfig
import com.privovio.remoteconfig_library.model.config.RealtimeConfig

/**
 * Callers read the typed properties and refresh them through updateAppConfig, whose outcome comes
 * back as a Result of FetchAndActivateResult.
 */
interface IRemoteConfig {
    /**
     * app config
     */
    val appConfig: AppConfig

    /**
     * api config
     */
    val apiConfig: ApiConfig

    /**
     * chat config
     */
    val chatConfig: ChatConfig

    /**
     * realtime config
     */
    val realtimeConfig: RealtimeConfig

    /**
     * App狀態
     */
    val appStatus: AppStatus

    /**
     * 更新 app config
     */
    suspend fun updateAppConfig(
        remoteConfigSetting: IRemoteConfigSetting
    ): Result<FetchAndActivateResult>
}
