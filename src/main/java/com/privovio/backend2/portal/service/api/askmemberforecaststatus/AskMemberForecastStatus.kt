package com.privovio.backend2.portal.service.api.askmemberforecaststatus

import com.google.gson.annotations.SerializedName

/**
 * 會員預測狀態
 *
 * @property isForecasted 是否已預測
 */
data class AskMemberForecastStatus(
    @SerializedName("IsForecasted")
    val isForecasted: Boolean?
)
