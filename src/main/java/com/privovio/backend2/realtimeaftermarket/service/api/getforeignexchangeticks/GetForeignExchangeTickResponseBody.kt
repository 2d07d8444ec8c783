package com.privovio.backend2.realtimeaftermarket.service.api.getforeignexchangeticks

import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.TickInfo
import com.google.gson.annotations.SerializedName

/**
 * 外匯最新 tick，每個商品一筆
 */
data class GetForeignExchangeTickResponseBody(
    @SerializedName("TickInfoSet")
    val tickInfoSet: List<TickInfo>?
)
