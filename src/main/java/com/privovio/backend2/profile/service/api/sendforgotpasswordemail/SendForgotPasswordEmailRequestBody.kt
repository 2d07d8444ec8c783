package com.privovio.backend2.profile.service.api.sendforgotpasswordemail

import com.google.gson.annotations.SerializedName

/**
 * 寄送忘記密碼信
 */
data class SendForgotPasswordEmailRequestBody(
    @SerializedName("Email")
    val email: String
)
