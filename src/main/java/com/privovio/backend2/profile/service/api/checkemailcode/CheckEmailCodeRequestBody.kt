package com.privovio.backend2.profile.service.api.checkemailcode

import com.google.gson.annotations.SerializedName

/**
 * 檢查電子郵件驗證碼
 */
data class CheckEmailCodeRequestBody(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Code")
    val code: String
)
