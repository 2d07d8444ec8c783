package com.privovio.backend2.notification2.service.api.getmonitor

import com.google.gson.annotations.SerializedName

/**
 * 一筆到價提醒
 *
 * @property id 提醒 id
 * @property commonKey 商品代號
 * @property strategyId 策略 id
 * @property condition 提醒條件
 * @property isNeedPush 是否推播
 */
data class GetMonitorResponseBody(
    @SerializedName(value = "ConditionId") val id: Long?,
    @SerializedName(value = "CommonKey") val commonKey: String?,
    @SerializedName(value = "StrategyId") val strategyId: Int?,
    @SerializedName(value = "Condition") val condition: Condition?,
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean?
) {
    /**
     * @property monitorPrice 提醒價格
     */
    data class Condition(
        @SerializedName(value = "MonitorPrice") val monitorPrice: Double?
    )
}
