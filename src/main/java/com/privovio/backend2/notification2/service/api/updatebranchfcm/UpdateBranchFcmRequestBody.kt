package com.privovio.backend2.notification2.service.api.updatebranchfcm

import com.google.gson.annotations.SerializedName

/**
 * 更新分類推播設定的身體
 *
 * @property isNeedPush 是否推播
 * @property pushSettingId 推播設定 id
 * @property memberGuid 會員 guid
 */
data class UpdateBranchFcmRequestBody(
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean,
    @SerializedName(value = "PushSettingId") val pushSettingId: Int,
    @SerializedName(value = "AppId") val appId: Int,
    @SerializedName(value = "Guid") val memberGuid: String
)
