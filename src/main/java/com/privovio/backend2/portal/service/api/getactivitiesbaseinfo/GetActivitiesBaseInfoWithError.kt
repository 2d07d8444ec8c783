/*
 * Holds the decoded activities base reply together with its inherited error fields. toRealResponse
 * keeps only the activity list.
 */
package com.privovio.backend2.portal.service.api.getactivitiesbaseinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetActivitiesBaseInfo, plus the CMoneyError fields.
 */
data class GetActivitiesBaseInfoWithError(
    @SerializedName("Activities")
    val activities: List<GetActivityNowInfo>?
) : CMoneyError(), IWithError<GetActivitiesBaseInfo> {
    /**
     * Hands over the same list reference, so a null Activities key stays null rather than becoming
     * an empty list.
     */
    override fun toRealResponse(): GetActivitiesBaseInfo {
        return GetActivitiesBaseInfo(
            activities = activities
        )
    }
}
