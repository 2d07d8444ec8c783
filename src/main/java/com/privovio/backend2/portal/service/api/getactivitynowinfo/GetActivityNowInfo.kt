package com.privovio.backend2.portal.service.api.getactivitynowinfo

import com.google.gson.annotations.SerializedName

/**
 * 活動目前資訊
 *
 * @property commKey 商品代號
 * @property riseCount 看漲人數
 * @property fallCount 看跌人數
 */
data class GetActivityNowInfo(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("RiseCount")
    val riseCount: Int?,
    @SerializedName("FallCount")
    val fallCount: Int?
)
