package com.privovio.backend2.tickdata.service.api.getmachartdata

import com.google.gson.annotations.SerializedName

/**
 * 一個時間點的均線值
 */
data class MaDataItem(
    @SerializedName("Time") val time: Long?,
    @SerializedName("MaValue") val maValue: Double?
)
