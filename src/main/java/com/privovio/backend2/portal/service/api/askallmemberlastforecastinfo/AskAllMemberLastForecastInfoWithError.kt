/*
 * Holds the decoded reply of the all-members forecast call: the payload keys plus the inherited
 * error fields. toRealResponse drops the error part.
 */
package com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.google.gson.annotations.SerializedName

/**
 * Same keys as AskAllMemberLastForecastInfo, plus the CMoneyError fields.
 */
data class AskAllMemberLastForecastInfoWithError(
    @SerializedName("Forecasts")
    val forecasts: List<AskMemberLastForecastInfo>?
) : CMoneyError(), IWithError<AskAllMemberLastForecastInfo> {
    /**
     * Passes the same list reference along without copying it. A new payload key has to be added
     * both here and in the plain model.
     */
    override fun toRealResponse(): AskAllMemberLastForecastInfo {
        return AskAllMemberLastForecastInfo(
            forecasts = forecasts
        )
    }
}
