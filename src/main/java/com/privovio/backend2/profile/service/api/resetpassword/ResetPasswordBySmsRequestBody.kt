package com.privovio.backend2.profile.service.api.resetpassword

import com.google.gson.annotations.SerializedName

/**
 * 以簡訊驗證碼重設密碼
 */
data class ResetPasswordBySmsRequestBody(
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Password")
    val password: String
)
