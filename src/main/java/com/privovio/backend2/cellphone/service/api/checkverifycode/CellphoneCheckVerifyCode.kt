package com.privovio.backend2.cellphone.service.api.checkverifycode

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功認證? false:認證碼驗證錯誤; true:認證碼驗證成功.
 */
data class CellphoneCheckVerifyCode(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
