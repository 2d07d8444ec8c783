package com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail

import com.google.gson.annotations.SerializedName

/**
 * 一筆成交明細
 *
 * @property tickTime 成交時間 (秒)
 * @property buyPrice 買價
 * @property sellPrice 賣價
 * @property tradePrice 成交價
 * @property tickQuantity 成交量
 * @property buyOrSell 內外盤：0 內盤、1 外盤、2 平盤
 */
data class DetailInfo(
    @SerializedName("TickTime")
    val tickTime: Long?,
    @SerializedName("BuyPrice")
    val buyPrice: Double?,
    @SerializedName("SellPrice")
    val sellPrice: Double?,
    @SerializedName("TradePrice")
    val tradePrice: Double?,
    @SerializedName("TickQuantity")
    val tickQuantity: Long?,
    @SerializedName("BuyOrSell")
    val buyOrSell: Byte?
)
