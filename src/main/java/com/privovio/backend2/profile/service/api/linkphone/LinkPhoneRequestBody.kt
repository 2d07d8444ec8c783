package com.privovio.backend2.profile.service.api.linkphone

import com.google.gson.annotations.SerializedName

/**
 * 綁定手機號碼
 */
data class LinkPhoneRequestBody(
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Code")
    val code: String
)
