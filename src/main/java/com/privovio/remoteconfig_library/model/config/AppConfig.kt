/*
 * Bundles the status, API, realtime and chat settings into one value, carried by
 * FetchAndActivateResult.
 */
package com.privovio.remoteconfig_library.model.config

data class AppConfig(val appStatus: AppStatus,
                     val apiConfig: ApiConfig,
                     val realtimeConfig: RealtimeConfig,
                     val chatConfig: ChatConfig)
