package com.privovio.backend2.portal.service.api.joinactivity

import com.privovio.backend2.portal.service.api.ForecastValue
import com.google.gson.annotations.SerializedName

/**
 * 參加活動 (預測) 的 post 身體
 *
 * @property commKey 商品代號
 * @property forecastValue 預測的方向
 * @property memberGuid 會員 guid
 */
data class JoinActivityRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("ForecastValue")
    val forecastValue: ForecastValue,
    @SerializedName("Guid")
    val memberGuid: String
)
