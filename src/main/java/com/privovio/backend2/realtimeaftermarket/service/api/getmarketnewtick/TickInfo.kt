package com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick

import com.google.gson.annotations.SerializedName

/**
 * 一筆 tick 的狀態
 *
 * @property commKey 商品代號
 * @property statusCode 這筆 tick 的狀態碼，下次查詢時送回以取得之後的 tick
 */
data class TickInfo(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("StatusCode")
    val statusCode: Int?
)
