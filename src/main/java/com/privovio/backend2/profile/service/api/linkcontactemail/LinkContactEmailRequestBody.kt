package com.privovio.backend2.profile.service.api.linkcontactemail

import com.google.gson.annotations.SerializedName

/**
 * 綁定聯絡電子郵件
 */
data class LinkContactEmailRequestBody(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String
)
