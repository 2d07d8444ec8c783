/*
 * Holds the decoded last-forecast reply with its inherited error fields. toRealResponse returns
 * the plain model without them.
 */
package com.privovio.backend2.portal.service.api.askmemberlastforecastinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.portal.service.api.ForecastValue
import com.google.gson.annotations.SerializedName

/**
 * Same keys as AskMemberLastForecastInfo, plus the CMoneyError fields.
 */
data class AskMemberLastForecastInfoWithError(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("ForecastValue")
    val forecastValue: ForecastValue?,
    @SerializedName("ForecastTime")
    val forecastTime: Long?
) : CMoneyError(), IWithError<AskMemberLastForecastInfo> {
    /**
     * Copies the three nullable fields unchanged. An unknown ForecastValue string or a missing key
     * reaches the caller as null.
     */
    override fun toRealResponse(): AskMemberLastForecastInfo {
        return AskMemberLastForecastInfo(
            commKey = commKey,
            forecastValue = forecastValue,
            forecastTime = forecastTime
        )
    }
}
