package com.privovio.backend2.portal.service.api.askmemberforecaststatus

import com.google.gson.annotations.SerializedName

/**
 * 取得會員預測狀態的 post 身體
 *
 * @property commKey 商品代號
 * @property memberGuid 會員 guid
 */
data class AskMemberForecastStatusRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("Guid")
    val memberGuid: String
)
