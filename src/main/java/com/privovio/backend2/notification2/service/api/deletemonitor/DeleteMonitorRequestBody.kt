package com.privovio.backend2.notification2.service.api.deletemonitor

import com.google.gson.annotations.SerializedName

/**
 * 刪除到價提醒的身體
 *
 * @property id 提醒 id
 * @property memberId 會員 guid
 */
data class DeleteMonitorRequestBody(
    @SerializedName(value = "ConditionId") val id: Long,
    @SerializedName(value = "Guid") val memberId: String,
    @SerializedName(value = "AppId") val appId: Int
)
