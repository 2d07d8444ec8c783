package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * 搜尋時指定的市場與其子類型
 */
data class RequestMarketType(
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: List<Int>
)
