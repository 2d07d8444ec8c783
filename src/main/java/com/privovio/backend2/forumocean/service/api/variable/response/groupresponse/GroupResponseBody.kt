package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.google.gson.annotations.SerializedName

/**
 * 群組
 *
 * @property id 群組 id
 * @property name 群組名稱
 */
data class GroupResponseBody(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?
)
