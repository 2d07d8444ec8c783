/*
 * Gson reads the registration answer into this: isSuccess plus the error fields CMoneyError
 * provides.
 */
package com.privovio.backend2.cellphone.service.api.register

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [CellphoneRegister] parsed together with a possible error.
 *
 * @param isSuccess 是否註冊成功? true:成功, false:失敗
 */
data class CellphoneRegisterWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CellphoneRegister> {
    /**
     * Keeps only isSuccess, null included; any error data is left here.
     */
    override fun toRealResponse(): CellphoneRegister {
        return CellphoneRegister(isSuccess)
    }
}
