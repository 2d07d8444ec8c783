/*
 * Gson maps commKey to "Commodity" and minuteInterval, which defaults to 1, to "MinuteInterval".
 */
package com.privovio.androidflowbii.model.additionalInformation.data

import com.google.gson.annotations.SerializedName

data class CandleStickChartRequestValue(
    @SerializedName("Commodity")
    val commKey: String,
    @SerializedName("MinuteInterval")
    val minuteInterval: Int = 1
)
