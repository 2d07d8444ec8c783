package com.privovio.backend2.profile.service.api.singupbyphone

import com.google.gson.annotations.SerializedName

/**
 * 以手機號碼註冊 (sends the verification code)
 */
data class SignUpByPhoneRequestBody(
    @SerializedName("Phone")
    val phone: String
)
