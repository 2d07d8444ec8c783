package com.privovio.backend2.profile.service.api.convertguestbyphone

import com.google.gson.annotations.SerializedName

/**
 * 訪客帳號轉為手機會員
 */
data class ConvertGuestBySmsRequestBody(
    @SerializedName("Account")
    val account: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Password")
    val password: String
)
