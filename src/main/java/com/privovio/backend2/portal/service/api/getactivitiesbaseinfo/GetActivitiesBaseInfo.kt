package com.privovio.backend2.portal.service.api.getactivitiesbaseinfo

import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.google.gson.annotations.SerializedName

/**
 * 活動基本資訊
 */
data class GetActivitiesBaseInfo(
    @SerializedName("Activities")
    val activities: List<GetActivityNowInfo>?
)
