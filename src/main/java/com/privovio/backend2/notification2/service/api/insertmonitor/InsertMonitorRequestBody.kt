package com.privovio.backend2.notification2.service.api.insertmonitor

import com.google.gson.annotations.SerializedName

/**
 * 新增到價提醒的身體
 *
 * @property commonKey 商品代號
 * @property strategyId 策略 id
 * @property condition 提醒條件
 * @property memberId 會員 guid
 */
data class InsertMonitorRequestBody(
    @SerializedName(value = "CommonKey") val commonKey: String,
    @SerializedName(value = "StrategyId") val strategyId: Int,
    @SerializedName(value = "Condition") val condition: Condition,
    @SerializedName(value = "Guid") val memberId: String,
    @SerializedName(value = "AppId") val appId: Int
) {
    /**
     * @property monitorPrice 提醒價格
     */
    data class Condition(
        @SerializedName(value = "MonitorPrice") val monitorPrice: Double
    )
}
