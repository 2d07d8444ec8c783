/*
 * Maps one dated row of weekly stock data parsed by Gson, using the same property names as the
 * daily class so both can be handled alike.
 */
package com.privovio.androidflowbii.model.dtno.data

import androidx.room.PrimaryKey
import com.privovio.androidflowbii.module.dtno.EmptyDataAsNullAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Weekly JSON keys carry the 週 prefix except 漲幅(%), which is shared with the daily key; every
 * numeric field is nullable and goes through EmptyDataAsNullAdapter.
 */
data class DtnoStockWeekKInfo(
    @PrimaryKey
    @SerializedName("日期")
    val date: String,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("週10MA")
    val ma10: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("週20MA")
    val ma20: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("週30MA")
    val ma30: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("週40MA")
    val ma40: Double?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("週成交量")
    val dealQuantity: Long?,

    @JsonAdapter(EmptyDataAsNullAdapter::class)
    @SerializedName("漲幅(%)")
    val stockRate: Double?
)
