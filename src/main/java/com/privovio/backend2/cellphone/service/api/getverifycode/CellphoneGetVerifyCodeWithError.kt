/*
 * The verify-code request's answer lands here through Gson, with isSuccess next to the error
 * fields that CMoneyError supplies.
 */
package com.privovio.backend2.cellphone.service.api.getverifycode

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [CellphoneGetVerifyCode] parsed together with a possible error.
 *
 * @param isSuccess 是否成功發送認證碼? true:成功, false:失敗
 */
data class CellphoneGetVerifyCodeWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CellphoneGetVerifyCode> {
    /**
     * Builds the plain result from isSuccess alone; the error state is not copied.
     */
    override fun toRealResponse(): CellphoneGetVerifyCode {
        return CellphoneGetVerifyCode(isSuccess)
    }
}
