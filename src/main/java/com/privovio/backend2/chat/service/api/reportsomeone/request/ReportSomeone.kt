package com.privovio.backend2.chat.service.api.reportsomeone.request

import com.google.gson.annotations.SerializedName

/**
 * 檢舉的身體
 *
 * @property content 檢舉內容
 * @property targetUserId 被檢舉者 id
 * @property userId 檢舉者 id
 */
data class ReportSomeone(
    @SerializedName("content")
    val content: String,
    @SerializedName("targetUserId")
    val targetUserId: Long,
    @SerializedName("userId")
    val userId: Long
)
