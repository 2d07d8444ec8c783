package com.privovio.backend2.cellphone.service.api.updatepassword

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否修改密碼成功? true:成功, false:失敗
 */
data class UpdatePasswordResponseBody(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
