package com.privovio.backend2.chat.service.api.updateuserprofile.request

import com.google.gson.annotations.SerializedName

/**
 * 更新使用者資料的身體
 *
 * @property name 名稱
 * @property description 簡介
 */
data class UpdateUserProfile(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String
)
