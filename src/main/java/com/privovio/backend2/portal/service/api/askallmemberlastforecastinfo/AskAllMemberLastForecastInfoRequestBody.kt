package com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo

import com.google.gson.annotations.SerializedName

/**
 * 取得所有會員最後一次預測的 post 身體
 *
 * @property memberGuid 會員 guid
 */
data class AskAllMemberLastForecastInfoRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val memberGuid: String
)
