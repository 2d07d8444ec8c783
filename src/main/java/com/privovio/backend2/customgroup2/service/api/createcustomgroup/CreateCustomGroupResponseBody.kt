package com.privovio.backend2.customgroup2.service.api.createcustomgroup

import com.google.gson.annotations.SerializedName

/**
 * @property id 新群組的 id
 */
data class CreateCustomGroupResponseBody(
    @SerializedName("id")
    val id: String?
)
