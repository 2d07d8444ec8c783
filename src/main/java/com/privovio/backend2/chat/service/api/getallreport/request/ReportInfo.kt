package com.privovio.backend2.chat.service.api.getallreport.request

import com.google.gson.annotations.SerializedName

/**
 * 一筆檢舉
 *
 * @property id 檢舉 id
 * @property userId 檢舉者 id
 * @property targetUserId 被檢舉者 id
 * @property content 檢舉內容
 */
data class ReportInfo(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("targetUserId")
    val targetUserId: Long?,
    @SerializedName("content")
    val content: String?
)
