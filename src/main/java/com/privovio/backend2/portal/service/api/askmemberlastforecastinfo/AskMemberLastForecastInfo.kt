package com.privovio.backend2.portal.service.api.askmemberlastforecastinfo

import com.privovio.backend2.portal.service.api.ForecastValue
import com.google.gson.annotations.SerializedName

/**
 * 會員最後一次預測
 *
 * @property commKey 商品代號
 * @property forecastValue 預測的方向
 * @property forecastTime 預測時間 (毫秒)
 */
data class AskMemberLastForecastInfo(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("ForecastValue")
    val forecastValue: ForecastValue?,
    @SerializedName("ForecastTime")
    val forecastTime: Long?
)
