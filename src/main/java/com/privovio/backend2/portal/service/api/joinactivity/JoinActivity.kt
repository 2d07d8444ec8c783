package com.privovio.backend2.portal.service.api.joinactivity

import com.google.gson.annotations.SerializedName

/**
 * 參加活動的結果
 */
data class JoinActivity(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
