package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * 搜尋結果的原始資料；marketType 為 [MarketType.value]
 */
data class RawStock(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("marketType")
    val marketType: Int?
)
