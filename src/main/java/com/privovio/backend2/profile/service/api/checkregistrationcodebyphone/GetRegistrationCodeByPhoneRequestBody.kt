package com.privovio.backend2.profile.service.api.checkregistrationcodebyphone

import com.google.gson.annotations.SerializedName

/**
 * 當使用個人手機號碼進行註冊時，必須要進行驗證
 *
 * @property cellphone 手機號碼
 * @property code 驗證碼
 */
data class GetRegistrationCodeByPhoneRequestBody(
    @SerializedName("Code")
    val code: String,
    @SerializedName("Cellphone")
    val cellphone: String)
