package com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage

import com.google.gson.annotations.SerializedName

/**
 * 一個時間點的多條均線值，順序同請求的 maItems
 */
data class MultipleMovingAverageData(
    @SerializedName("Time") val time: Long?,
    @SerializedName("MaValues") val maValues: List<Double?>?
)
