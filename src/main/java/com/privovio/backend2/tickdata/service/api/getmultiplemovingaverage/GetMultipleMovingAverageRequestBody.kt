package com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage

import com.google.gson.annotations.SerializedName

/**
 * 多條均線資料的 post 身體
 *
 * @property maItems 各均線的天數
 */
data class GetMultipleMovingAverageRequestBody(
    @SerializedName("UserId") val userId: Long,
    @SerializedName("CmoneyTicker") val cmoneyTicker: String,
    @SerializedName("First") val first: Int,
    @SerializedName("Second") val second: Int,
    @SerializedName("MaItems") val maItems: List<Int>
)
