/*
 * One config entry as read by Gson; configValue holds JSON text that ClientConfigInfoParser parses
 * later.
 */
package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

data class ClientConfigInfo(
    @SerializedName("configKey")
    val configKey: String?,
    @SerializedName("configValue")
    val configValue: String?
)
