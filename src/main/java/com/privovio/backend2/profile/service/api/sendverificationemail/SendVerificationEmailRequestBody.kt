package com.privovio.backend2.profile.service.api.sendverificationemail

import com.google.gson.annotations.SerializedName

/**
 * 寄送電子郵件驗證碼
 */
data class SendVerificationEmailRequestBody(
    @SerializedName("Email")
    val email: String
)
