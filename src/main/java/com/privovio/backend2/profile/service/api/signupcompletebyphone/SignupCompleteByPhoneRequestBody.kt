package com.privovio.backend2.profile.service.api.signupcompletebyphone

import com.google.gson.annotations.SerializedName

/**
 * 完成手機號碼註冊; [code] is the registration code
 */
data class SignupCompleteByPhoneRequestBody(
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Password")
    val password: String
)
