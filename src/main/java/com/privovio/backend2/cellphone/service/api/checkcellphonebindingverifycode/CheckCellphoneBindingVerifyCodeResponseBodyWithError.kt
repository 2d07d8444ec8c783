/*
 * Target of Gson for the binding-code check, holding isSuccess beside error fields inherited from
 * CMoneyError; IWithError lets a caller take out the payload.
 */
package com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [CheckCellphoneBindingVerifyCodeResponseBody] parsed together with a possible error.
 *
 * @param isSuccess 是否綁定成功? true:成功, false:失敗
 */
data class CheckCellphoneBindingVerifyCodeResponseBodyWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CheckCellphoneBindingVerifyCodeResponseBody> {
    /**
     * Drops everything but isSuccess, so a null from the server passes through unchanged.
     */
    override fun toRealResponse(): CheckCellphoneBindingVerifyCodeResponseBody {
        return CheckCellphoneBindingVerifyCodeResponseBody(isSuccess)
    }
}
