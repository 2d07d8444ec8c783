package com.privovio.backend2.profile.service.api.linkemail

import com.google.gson.annotations.SerializedName

/**
 * 綁定登入電子郵件
 */
data class LinkEmailRequestBody(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String
)
