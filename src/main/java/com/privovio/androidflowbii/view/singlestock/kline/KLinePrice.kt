package com.privovio.androidflowbii.view.singlestock.kline

import com.google.gson.annotations.SerializedName

/**
 * 日/週K 價格 (ChipK 的 DTNO 欄位)
 */
data class KLinePrice(
    @SerializedName("日期")
    val date: String,
    @SerializedName("開盤價")
    val openPrice: Double?,
    @SerializedName("最高價")
    val highPrice: Double?,
    @SerializedName("最低價")
    val lowPrice: Double?,
    @SerializedName("收盤價")
    val closePrice: Double?
)
