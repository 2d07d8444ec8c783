/*
 * Verify-code check reply that also inherits CMoneyError, reading the same IsSuccess key as
 * CellphoneCheckVerifyCode.
 */
package com.privovio.backend2.cellphone.service.api.checkverifycode

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 當發生錯誤時,產生的物件.
 *
 * @param isSuccess 是否成功認證? false:認證碼驗證錯誤; true:認證碼驗證成功.
 */
data class CellphoneCheckVerifyCodeWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
): CMoneyError(), IWithError<CellphoneCheckVerifyCode> {
    /**
     * Builds the plain result from isSuccess alone, null included; nothing inherited from
     * CMoneyError is carried over.
     */
    override fun toRealResponse(): CellphoneCheckVerifyCode {
        return CellphoneCheckVerifyCode(isSuccess)
    }
}
