package com.privovio.backend2.forumocean.service.api.official.get

import com.google.gson.annotations.SerializedName

/**
 * 看盤室資訊
 *
 * @property id 看盤室 id
 * @property name 看盤室名稱
 */
data class OfficialChannelInfo(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?
)
