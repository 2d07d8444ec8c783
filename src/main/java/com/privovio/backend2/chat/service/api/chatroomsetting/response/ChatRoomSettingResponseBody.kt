package com.privovio.backend2.chat.service.api.chatroomsetting.response

import com.google.gson.annotations.SerializedName

/**
 * 一個可進入的聊天室
 *
 * @property id 聊天室 id
 * @property name 聊天室名稱
 */
data class ChatRoomSettingResponseBody(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?
)
