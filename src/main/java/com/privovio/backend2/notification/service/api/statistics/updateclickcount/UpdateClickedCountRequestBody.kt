package com.privovio.backend2.notification.service.api.statistics.updateclickcount

import com.google.gson.annotations.SerializedName

/**
 * 推播點擊統計
 *
 * @property id 推播序號
 * @property platform [com.privovio.backend2.base.model.setting.Platform.code]
 * @property tag 裝置的推播 token
 * @property scoreId 統計用 id
 * @property content 推播標題
 * @property extra 推播內容
 */
data class UpdateClickedCountRequestBody(
    @SerializedName("id")
    val id: Long,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("scoreId")
    val scoreId: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("extra")
    val extra: String
)
