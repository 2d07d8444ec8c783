package com.privovio.androidflowbii.model.dtno.data

import com.privovio.androidflowbii.module.dtno.EmptyDataAsNullAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * DTNO 近10,20,30,40日均價
 */
data class DtnoLastDayVolumeData(
    @SerializedName("股票代號")
    val stockKey: String,

    @SerializedName("近10日平均價")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val last10DaysAveragePrice: Double?,

    @SerializedName("近20日平均價")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val last20DaysAveragePrice: Double?,

    @SerializedName("近30日平均價")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val last30DaysAveragePrice: Double?,

    @SerializedName("近40日平均價")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val last40DaysAveragePrice: Double?
)
