package com.privovio.backend2.cellphone.service.api.getverifycode

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功發送認證碼? true:成功, false:失敗
 */
data class CellphoneGetVerifyCode(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
