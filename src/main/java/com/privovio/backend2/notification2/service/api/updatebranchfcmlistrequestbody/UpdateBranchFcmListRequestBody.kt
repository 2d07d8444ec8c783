package com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody

import com.google.gson.annotations.SerializedName

/**
 * 一次更新多個分類推播設定的身體
 *
 * @property memberId 會員 guid
 */
data class UpdateBranchFcmListRequestBody(
    @SerializedName(value = "PushSettings") val pushSettings: List<PushSetting>,
    @SerializedName(value = "AppId") val appId: Int,
    @SerializedName(value = "Guid") val memberId: String
)
