package com.privovio.backend2.chat.service.api.updateuserprofile.response

import com.google.gson.annotations.SerializedName

/**
 * 更新後的使用者資料
 *
 * @property name 名稱
 * @property description 簡介
 */
data class UpdateUserProfileResponseBody(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
)
