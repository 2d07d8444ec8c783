package com.privovio.backend2.notification2.service.api.updatemainfcm

import com.google.gson.annotations.SerializedName

/**
 * 更新主推播設定的身體
 *
 * @property isNeedPush 是否推播
 * @property memberGuid 會員 guid
 */
data class UpdateMainFcmRequestBody(
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean,
    @SerializedName(value = "AppId") val appId: Int,
    @SerializedName(value = "Guid") val memberGuid: String
)
