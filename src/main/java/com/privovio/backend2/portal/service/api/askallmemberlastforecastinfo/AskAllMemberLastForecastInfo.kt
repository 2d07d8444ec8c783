package com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo

import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.google.gson.annotations.SerializedName

/**
 * 所有會員最後一次預測
 */
data class AskAllMemberLastForecastInfo(
    @SerializedName("Forecasts")
    val forecasts: List<AskMemberLastForecastInfo>?
)
