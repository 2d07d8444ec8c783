/*
 * Parses an after-hours time response together with the inherited error fields and converts it
 * into a plain AfterHoursTime.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getafterhourstime

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as AfterHoursTime, plus the CMoneyError fields.
 */
data class AfterHoursTimeWithError(
    @SerializedName("StartTime")
    val startTime: Long?,
    @SerializedName("EndTime")
    val endTime: Long?
) : CMoneyError(), IWithError<AfterHoursTime> {
    override fun toRealResponse(): AfterHoursTime {
        // Only the two times are copied across; the inherited error fields are dropped.
        return AfterHoursTime(
            startTime = startTime,
            endTime = endTime
        )
    }
}
