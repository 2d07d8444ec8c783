package com.privovio.backend2.cellphone.service.api.forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功發送認證碼? true:成功, false:失敗
 */
data class CellphoneForgotPassword(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
