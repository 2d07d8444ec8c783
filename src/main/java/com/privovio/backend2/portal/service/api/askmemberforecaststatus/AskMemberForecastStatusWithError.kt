/*
 * Holds the decoded forecast status reply with its inherited error fields. toRealResponse keeps
 * only the payload.
 */
package com.privovio.backend2.portal.service.api.askmemberforecaststatus

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as AskMemberForecastStatus, plus the CMoneyError fields.
 */
data class AskMemberForecastStatusWithError(
    @SerializedName("IsForecasted")
    val isForecasted: Boolean?
) : CMoneyError(), IWithError<AskMemberForecastStatus> {
    /**
     * Copies the nullable flag as is; a missing IsForecasted stays null and is not turned into
     * false.
     */
    override fun toRealResponse(): AskMemberForecastStatus {
        return AskMemberForecastStatus(
            isForecasted = isForecasted
        )
    }
}
