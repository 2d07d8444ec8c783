/*
 * Gson fills this from the bind response, carrying the payload next to the error fields inherited
 * from CMoneyError.
 */
package com.privovio.backend2.cellphone.service.api.bindcellphone

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [BindCellphoneResponseBody] parsed together with a possible error.
 *
 * @param isSuccess 是否成功發送綁定認證碼? true:成功, false:失敗
 */
data class BindCellphoneResponseBodyWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<BindCellphoneResponseBody> {
    /**
     * Copies only isSuccess and leaves the error state behind; a null stays null.
     */
    override fun toRealResponse(): BindCellphoneResponseBody {
        return BindCellphoneResponseBody(isSuccess)
    }
}
