package com.privovio.backend2.portal.service.api.getmemberperformance

import com.google.gson.annotations.SerializedName

/**
 * 取得會員預測成績的 post 身體
 *
 * @property commKey 商品代號
 * @property queryGuid 要查詢的會員 guid
 */
data class GetMemberPerformanceRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("QueryGuid")
    val queryGuid: String
)
