package com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody

import com.google.gson.annotations.SerializedName

/**
 * 一個分類推播設定的新值
 *
 * @property pushSettingId 推播設定 id
 * @property isNeedPush 是否推播
 */
data class PushSetting(
    @SerializedName(value = "PushSettingId") val pushSettingId: Int,
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean
)
