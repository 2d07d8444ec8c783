package com.privovio.backend2.profile.service.api.checkphonecode

import com.google.gson.annotations.SerializedName

/**
 * 第一次使用該手機號碼進行註冊，必須要做驗證
 *
 * @property cellphone  手機號碼
 * @property code 驗證碼
 */
class CheckSmsCodeRequestBody(
    @SerializedName("Cellphone")
    val cellphone: String,
    @SerializedName("Code")
    val code: String)
