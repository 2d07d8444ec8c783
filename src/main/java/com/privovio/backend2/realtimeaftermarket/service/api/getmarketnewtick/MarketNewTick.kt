/*
 * Carries a market-index tick response; its ISuccess overrides turn ResponseCode and ResponseMsg,
 * accepted in either key casing, into an error code, message and success flag.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

/**
 * 大盤指數最新 tick；response code 1 為成功
 */
data class MarketNewTick(
    @SerializedName("TickInfoSet")
    val tickInfoSet: List<TickInfo>?,
    @SerializedName(value = "ResponseCode", alternate = ["responseCode"])
    val responseCode: Int?,
    @SerializedName(value = "ResponseMsg", alternate = ["responseMsg"])
    val responseMsg: String?
) : ISuccess {
    override fun getErrorCode(): Int {
        // Without a code the result is -1, so a bare body never reads as success.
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
