/*
 * Holds one chart point: open, high, low and close prices, a time and a volume. Gson fills each
 * field from its JSON key, and any field may be null.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks

import com.google.gson.annotations.SerializedName

data class InternationalChartData(

    @SerializedName("ClosePrice")
    val closePrice: Double?,

    @SerializedName("OpenPrice")
    val openPrice: Double?,

    @SerializedName("HighestPrice")
    val highestPrice: Double?,

    @SerializedName("LowestPrice")
    val lowestPrice: Double?,

    @SerializedName("Time")
    val time: Long?,

    @SerializedName("Volumn")
    val volumn: Long?
)
