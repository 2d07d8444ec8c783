package com.privovio.backend2.profile.service.api.convertguestbyemail

import com.google.gson.annotations.SerializedName

/**
 * 訪客帳號轉為電子郵件會員
 */
data class ConvertGuestByEmailRequestBody(
    @SerializedName("Account")
    val account: String,
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String
)
