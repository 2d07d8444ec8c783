package com.privovio.backend2.chat.service.api.gethistorymessage.response

import com.google.gson.annotations.SerializedName

/**
 * 一則聊天訊息
 *
 * @property id 訊息 id
 * @property userId 發送者 id
 * @property content 內容
 * @property createTime 發送時間 (ISO-8601)
 */
data class Message(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("createTime")
    val createTime: String?
)
