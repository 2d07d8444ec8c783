package com.privovio.backend2.cellphone.service.api.bindcellphone

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功發送綁定認證碼? true:成功, false:失敗
 */
data class BindCellphoneResponseBody(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
