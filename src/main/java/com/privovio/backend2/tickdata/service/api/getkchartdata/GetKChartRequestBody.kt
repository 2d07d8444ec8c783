package com.privovio.backend2.tickdata.service.api.getkchartdata

import com.google.gson.annotations.SerializedName

/**
 * K線資料的 post 身體
 */
data class GetKChartRequestBody(
    @SerializedName("UserId") val userId: Long,
    @SerializedName("CmoneyTicker") val cmoneyTicker: String,
    @SerializedName("SkipCount") val skipCount: Int,
    @SerializedName("TakeCount") val takeCount: Int
)
