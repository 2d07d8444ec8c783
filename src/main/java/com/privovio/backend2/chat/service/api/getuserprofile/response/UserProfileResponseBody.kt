package com.privovio.backend2.chat.service.api.getuserprofile.response

import com.google.gson.annotations.SerializedName

/**
 * 使用者資料
 *
 * @property id 使用者 id
 * @property name 名稱
 * @property description 簡介
 */
data class UserProfileResponseBody(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
)
