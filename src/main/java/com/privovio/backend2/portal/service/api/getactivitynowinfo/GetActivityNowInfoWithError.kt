/*
 * Holds the decoded current-activity reply with its inherited error fields; toRealResponse strips
 * them away.
 */
package com.privovio.backend2.portal.service.api.getactivitynowinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetActivityNowInfo, plus the CMoneyError fields.
 */
data class GetActivityNowInfoWithError(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("RiseCount")
    val riseCount: Int?,
    @SerializedName("FallCount")
    val fallCount: Int?
) : CMoneyError(), IWithError<GetActivityNowInfo> {
    /**
     * Copies the rise and fall counts without checking them; either count can be null when its key
     * is absent.
     */
    override fun toRealResponse(): GetActivityNowInfo {
        return GetActivityNowInfo(
            commKey = commKey,
            riseCount = riseCount,
            fallCount = fallCount
        )
    }
}
