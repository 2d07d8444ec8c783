/*
 * Maps the forgot-password reply and exposes it through ISuccess, with fallbacks when fields are
 * missing.
 */
package com.privovio.backend2.common.service.api.forgotpassword

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

/**
 * 電子郵件忘記密碼; a response code of 1 is success, as in
 * [com.privovio.backend2.common.service.api.registeraccount.EmailRegister].
 */
data class EmailForgotPassword(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : ISuccess {
    /**
     * A missing ResponseCode compares unequal to 1, so it counts as failure.
     */
    override fun isResponseSuccess(): Boolean = responseCode == 1

    /**
     * A missing code is reported as -1, so an Int is always returned.
     */
    override fun getErrorCode(): Int = responseCode ?: -1

    override fun getErrorMessage(): String = responseMsg ?: "Default Message"
}
