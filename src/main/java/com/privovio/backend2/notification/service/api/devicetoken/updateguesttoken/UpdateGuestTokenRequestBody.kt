package com.privovio.backend2.notification.service.api.devicetoken.updateguesttoken

import com.google.gson.annotations.SerializedName

/**
 * 更新訪客推播 token
 *
 * @property platform [com.privovio.backend2.base.model.setting.Platform.code]
 * @property version app 版本
 */
data class UpdateGuestTokenRequestBody(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("version")
    val version: String
)
