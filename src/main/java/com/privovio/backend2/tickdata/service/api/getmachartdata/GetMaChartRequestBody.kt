package com.privovio.backend2.tickdata.service.api.getmachartdata

import com.google.gson.annotations.SerializedName

/**
 * 均線資料的 post 身體
 */
data class GetMaChartRequestBody(
    @SerializedName("UserId") val userId: Long,
    @SerializedName("CmoneyTicker") val cmoneyTicker: String,
    @SerializedName("SkipCount") val skipCount: Int,
    @SerializedName("TakeCount") val takeCount: Int
)
