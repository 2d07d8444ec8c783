package com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail

import com.google.gson.annotations.SerializedName

/**
 * 成交明細
 *
 * @property dealInfoSet 成交明細
 * @property timeCode 最舊一筆的時間碼，往前再取時送回
 */
data class StockDealDetail(
    @SerializedName("DealInfoSet")
    val dealInfoSet: List<DetailInfo>?,
    @SerializedName("TimeCode")
    val timeCode: Int?
)
