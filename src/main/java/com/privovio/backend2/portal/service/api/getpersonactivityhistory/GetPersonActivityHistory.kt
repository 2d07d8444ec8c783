package com.privovio.backend2.portal.service.api.getpersonactivityhistory

import com.privovio.backend2.portal.service.api.ForecastValue
import com.google.gson.annotations.SerializedName

/**
 * 一筆會員活動紀錄
 *
 * @property commKey 商品代號
 * @property forecastValue 預測的方向
 * @property forecastTime 預測時間 (毫秒)
 * @property isCorrect 是否預測正確
 */
data class GetPersonActivityHistory(
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("ForecastValue")
    val forecastValue: ForecastValue?,
    @SerializedName("ForecastTime")
    val forecastTime: Long?,
    @SerializedName("IsCorrect")
    val isCorrect: Boolean?
)
