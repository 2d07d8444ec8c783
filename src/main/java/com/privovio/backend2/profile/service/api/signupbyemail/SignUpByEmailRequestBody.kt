package com.privovio.backend2.profile.service.api.signupbyemail

import com.google.gson.annotations.SerializedName

/**
 * 以電子郵件註冊 (sends the verification code)
 */
data class SignUpByEmailRequestBody(
    @SerializedName("Email")
    val email: String
)
