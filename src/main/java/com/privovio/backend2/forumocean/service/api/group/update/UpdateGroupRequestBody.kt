package com.privovio.backend2.forumocean.service.api.group.update

import com.google.gson.annotations.SerializedName

/**
 * 更新群組的內容
 *
 * @property name 群組名稱
 * @property description 群組簡介
 */
data class UpdateGroupRequestBody(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
)
