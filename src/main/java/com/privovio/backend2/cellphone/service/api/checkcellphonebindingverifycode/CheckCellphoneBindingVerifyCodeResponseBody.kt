package com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否綁定成功? true:成功, false:失敗
 */
data class CheckCellphoneBindingVerifyCodeResponseBody(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
