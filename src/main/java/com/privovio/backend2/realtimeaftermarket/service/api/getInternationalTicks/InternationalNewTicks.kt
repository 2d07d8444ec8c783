/*
 * Carries one international-index tick response; the three ISuccess overrides derive the error
 * code, message and success flag from ResponseCode and ResponseMsg, which Gson also accepts in
 * lower camel case.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

/**
 * 國際指數最新 tick；response code 1 為成功
 *
 * @property statusCode 最後一筆的狀態碼，下次查詢時送回
 */
data class InternationalNewTicks(
    @SerializedName("StatusCode")
    val statusCode: Int?,
    @SerializedName("ChartData")
    val chartData: List<InternationalChartData>?,
    @SerializedName(value = "ResponseCode", alternate = ["responseCode"])
    val responseCode: Int?,
    @SerializedName(value = "ResponseMsg", alternate = ["responseMsg"])
    val responseMsg: String?
) : ISuccess {
    /**
     * A missing code reads as -1, which can never pass the success check.
     */
    override fun getErrorCode(): Int {
        return responseCode ?: -1
    }

    override fun getErrorMessage(): String {
        return responseMsg ?: "Default Message"
    }

    // A response code of 1 marks success
    override fun isResponseSuccess(): Boolean {
        return responseCode == 1
    }
}
