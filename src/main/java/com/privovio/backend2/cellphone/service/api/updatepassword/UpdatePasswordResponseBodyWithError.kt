/*
 * Gson parses the password-change answer here, placing isSuccess beside error fields inherited
 * from CMoneyError.
 */
package com.privovio.backend2.cellphone.service.api.updatepassword

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [UpdatePasswordResponseBody] parsed together with a possible error.
 *
 * @param isSuccess 是否修改密碼成功? true:成功, false:失敗
 */
data class UpdatePasswordResponseBodyWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<UpdatePasswordResponseBody> {
    /**
     * Returns a body with isSuccess alone, so the error data stays on this object.
     */
    override fun toRealResponse(): UpdatePasswordResponseBody {
        return UpdatePasswordResponseBody(isSuccess)
    }
}
