/*
 * Request body serialized by Gson into a Conditions array and an AppId field.
 */
package com.privovio.backend2.notification2.service.api.updatemroptionlist

import com.google.gson.annotations.SerializedName

data class UpdateMrOptionConditionRequestBody(
    @SerializedName(value = "Conditions") val conditions: List<Condition>,
    @SerializedName(value = "AppId") val appId: Int
) {
    /**
     * One entry of the Conditions array: a strategy id with its list of integer monitor values.
     */
    data class Condition(
        @SerializedName(value = "StrategyId") val strategyId: Int,
        @SerializedName(value = "MonitorValues") val monitorValues: List<Int>
    )
}
