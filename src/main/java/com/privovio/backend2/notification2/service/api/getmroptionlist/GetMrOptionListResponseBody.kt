package com.privovio.backend2.notification2.service.api.getmroptionlist

import com.google.gson.annotations.SerializedName

/**
 * 一個策略的提醒條件, the same keys as UpdateMrOptionConditionRequestBody.Condition.
 */
data class GetMrOptionListResponseBody(
    @SerializedName(value = "StrategyId") val strategyId: Int?,
    @SerializedName(value = "MonitorValues") val monitorValues: List<Int>?
)
