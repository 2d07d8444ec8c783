/*
 * Holds the decoded performance reply with its inherited error fields. toRealResponse keeps only
 * the two counts.
 */
package com.privovio.backend2.portal.service.api.getmemberperformance

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetMemberPerformance, plus the CMoneyError fields.
 */
data class GetMemberPerformanceWithError(
    @SerializedName("CorrectCount")
    val correctCount: Int?,
    @SerializedName("TotalCount")
    val totalCount: Int?
) : CMoneyError(), IWithError<GetMemberPerformance> {
    /**
     * Copies both counts unchanged. No ratio is computed here, and a null TotalCount is passed on
     * as null.
     */
    override fun toRealResponse(): GetMemberPerformance {
        return GetMemberPerformance(
            correctCount = correctCount,
            totalCount = totalCount
        )
    }
}
