/*
 * Holds an app authorization reply that Gson reads from capitalized or camel-case keys. It reports
 * the outcome through ISuccess and puts a default in place of a null code or message.
 */
package com.privovio.backend2.billing.service.api.getappauth

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

data class GetAppAuthResponseBody(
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
        // A missing code gives -1, which isResponseSuccess never counts as success.
        return responseCode ?: -1
    }

    override fun getErrorMessage(): String {
        return responseMsg ?: "Default Message"
    }

    // A response code of 1 marks success
    override fun isResponseSuccess(): Boolean {
        return responseCode != null && responseCode == 1
    }
}
