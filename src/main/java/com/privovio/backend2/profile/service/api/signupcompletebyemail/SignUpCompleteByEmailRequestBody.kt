package com.privovio.backend2.profile.service.api.signupcompletebyemail

import com.google.gson.annotations.SerializedName

/**
 * 完成電子郵件註冊; [code] is the registration code
 */
data class SignUpCompleteByEmailRequestBody(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Password")
    val password: String
)
