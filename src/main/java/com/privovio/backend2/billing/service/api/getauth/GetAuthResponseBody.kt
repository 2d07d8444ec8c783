/*
 * Holds an authorization reply that Gson reads from capitalized or camel-case keys. Through
 * ISuccess it exposes the response code, the message and a success check, with defaults for null
 * values.
 */
package com.privovio.backend2.billing.service.api.getauth

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

data class GetAuthResponseBody(
    @SerializedName(value = "AuthType", alternate = ["authType"])
    val authType: Int?,
    @SerializedName(value = "AuthExpTime", alternate = ["authExpTime"])
    val authExpTime: String?,
    @SerializedName(value = "ResponseCode", alternate = ["responseCode"])
    val responseCode: Int?,
    @SerializedName(value = "ResponseMsg", alternate = ["responseMsg"])
    val responseMsg: String?
) : ISuccess {
    override fun getErrorCode(): Int {
        return responseCode ?: -1
    }

    override fun getErrorMessage(): String {
        return responseMsg ?: "Default Message"
    }

    // A response code of 1 marks success
    override fun isResponseSuccess(): Boolean {
        // A null code and any code other than 1, such as 0 or -1, count as failure.
        return responseCode != null && responseCode == 1
    }
}
