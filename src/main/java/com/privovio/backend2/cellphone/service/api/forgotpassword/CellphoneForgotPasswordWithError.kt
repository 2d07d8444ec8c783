/*
 * Forgot-password reply that also inherits CMoneyError, reading the same IsSuccess key as
 * CellphoneForgotPassword.
 */
package com.privovio.backend2.cellphone.service.api.forgotpassword

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功發送認證碼? true:成功, false:失敗
 */
data class CellphoneForgotPasswordWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
): CMoneyError(), IWithError<CellphoneForgotPassword> {
    /**
     * Copies only isSuccess, which may still be null, into the plain result and leaves the
     * inherited error data behind.
     */
    override fun toRealResponse(): CellphoneForgotPassword {
        return CellphoneForgotPassword(isSuccess)
    }
}
