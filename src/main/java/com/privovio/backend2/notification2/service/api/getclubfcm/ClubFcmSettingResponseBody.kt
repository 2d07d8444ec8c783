package com.privovio.backend2.notification2.service.api.getclubfcm

import com.google.gson.annotations.SerializedName

/**
 * 一個社團推播設定
 *
 * @property clubId 社團 id
 * @property pushSettingType 推播設定類型
 */
data class ClubFcmSettingResponseBody(
    @SerializedName(value = "ClubId") val clubId: Long?,
    @SerializedName(value = "PushSettingType") val pushSettingType: Int?
)
