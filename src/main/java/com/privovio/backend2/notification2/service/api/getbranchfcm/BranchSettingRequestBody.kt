package com.privovio.backend2.notification2.service.api.getbranchfcm

import com.google.gson.annotations.SerializedName

/**
 * 一個分類推播設定
 *
 * @property pushSettingId 推播設定 id
 * @property name 設定名稱
 * @property isNeedPush 是否推播
 */
data class BranchSettingRequestBody(
    @SerializedName(value = "PushSettingId") val pushSettingId: Int?,
    @SerializedName(value = "Name") val name: String?,
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean?
)
