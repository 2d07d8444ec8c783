package com.privovio.backend2.notification2.service.api.getmonitorhistory

import com.google.gson.annotations.SerializedName

/**
 * 一筆到價提醒紀錄
 *
 * @property commonKey 商品代號
 * @property strategyId 策略 id
 * @property monitorPrice 提醒價格
 * @property arriveTime 到價時間 (毫秒)
 */
data class GetMonitorHistoryResponseBody(
    @SerializedName(value = "CommonKey") val commonKey: String?,
    @SerializedName(value = "StrategyId") val strategyId: Int?,
    @SerializedName(value = "MonitorPrice") val monitorPrice: Double?,
    @SerializedName(value = "ArriveTime") val arriveTime: Long?
)
