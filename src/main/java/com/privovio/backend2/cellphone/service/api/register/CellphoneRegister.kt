package com.privovio.backend2.cellphone.service.api.register

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否註冊成功? true:成功, false:失敗
 */
data class CellphoneRegister(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
