package com.privovio.backend2.realtimeaftermarket.service.api.getafterhourstime

import com.google.gson.annotations.SerializedName

/**
 * 盤後交易時間 (毫秒)
 */
data class AfterHoursTime(
    @SerializedName("StartTime")
    val startTime: Long?,
    @SerializedName("EndTime")
    val endTime: Long?
)
