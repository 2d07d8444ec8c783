package com.privovio.backend2.profile.service.api.resetpasswordemail

import com.google.gson.annotations.SerializedName

/**
 * 以電子郵件驗證碼重設密碼
 */
data class ResetPasswordByEmailRequestBody(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Password")
    val password: String
)
