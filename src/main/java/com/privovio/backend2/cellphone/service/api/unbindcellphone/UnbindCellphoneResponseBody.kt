package com.privovio.backend2.cellphone.service.api.unbindcellphone

import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否解除綁定成功? true:成功, false:失敗
 */
data class UnbindCellphoneResponseBody(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
