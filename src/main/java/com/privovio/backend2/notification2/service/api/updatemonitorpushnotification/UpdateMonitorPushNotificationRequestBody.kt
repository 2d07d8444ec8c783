/*
 * Request body serialized by Gson; each SerializedName annotation maps a Kotlin property to its
 * capitalized JSON key.
 */
package com.privovio.backend2.notification2.service.api.updatemonitorpushnotification

import com.google.gson.annotations.SerializedName

data class UpdateMonitorPushNotificationRequestBody(
    @SerializedName(value = "ConditionId") val conditionId: Long,
    @SerializedName(value = "IsNeedPush") val isNeedToPush: Boolean,
    @SerializedName(value = "Guid") val guid: String,
    @SerializedName(value = "AppId") val appId: Int
)
