package com.privovio.backend2.realtimeaftermarket.service.api.searchustock

import com.google.gson.annotations.SerializedName

/**
 * 美股搜尋結果
 */
data class UsResultEntry(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("CommName")
    val commName: String?
)
