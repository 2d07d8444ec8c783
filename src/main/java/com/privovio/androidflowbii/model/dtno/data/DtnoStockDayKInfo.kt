/*
 * Maps one dated row of daily stock data parsed by Gson: 10, 20, 30 and 40-day moving averages,
 * daily volume (日成交量) and percent change (漲幅(%)).
 */
package com.privovio.androidflowbii.model.dtno.data

import androidx.room.PrimaryKey
import com.privovio.androidflowbii.module.dtno.EmptyDataAsNullAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class DtnoStockDayKInfo(
    @PrimaryKey
    @SerializedName("日期")
    val date: String,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("10MA")
    val ma10: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("20MA")
    val ma20: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("30MA")
    val ma30: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("40MA")
    val ma40: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("日成交量")
    val dealQuantity: Long?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("漲幅(%)")
    val stockRate: Double?
)
