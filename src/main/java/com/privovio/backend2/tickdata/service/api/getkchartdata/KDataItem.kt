package com.privovio.backend2.tickdata.service.api.getkchartdata

import com.google.gson.annotations.SerializedName

/**
 * 一根K棒；每個欄位都可能缺少
 *
 * @property time 時間 (毫秒)
 */
data class KDataItem(
    @SerializedName("Time") val time: Long?,
    @SerializedName("OpenPrice") val openPrice: Double?,
    @SerializedName("HighestPrice") val highestPrice: Double?,
    @SerializedName("LowestPrice") val lowestPrice: Double?,
    @SerializedName("ClosePrice") val closePrice: Double?,
    @SerializedName("TotalQuantity") val totalQuantity: Long?
)
