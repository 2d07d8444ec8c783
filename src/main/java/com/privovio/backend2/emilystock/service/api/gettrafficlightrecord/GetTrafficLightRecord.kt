package com.privovio.backend2.emilystock.service.api.gettrafficlightrecord

import com.google.gson.annotations.SerializedName

/**
 * 紅綠燈紀錄
 */
data class GetTrafficLightRecord(
    @SerializedName("Records")
    val records: List<Record>?
) {
    /**
     * @property time 時間 (毫秒)
     * @property light 燈號
     */
    data class Record(
        @SerializedName("Time")
        val time: Long?,
        @SerializedName("Light")
        val light: Int?
    )
}
