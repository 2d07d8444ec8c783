package com.privovio.backend2.notification2.service.api.updateclubfcm

import com.google.gson.annotations.SerializedName

/**
 * 更新社團推播設定的身體
 *
 * @property pushSettingType 推播設定類型
 * @property clubId 社團 id
 * @property memberGuid 會員 guid
 */
data class UpdateClubFcmRequestBody(
    @SerializedName(value = "PushSettingType") val pushSettingType: Int,
    @SerializedName(value = "ClubId") val clubId: Long,
    @SerializedName(value = "AppId") val appId: Int,
    @SerializedName(value = "Guid") val memberGuid: String
)
