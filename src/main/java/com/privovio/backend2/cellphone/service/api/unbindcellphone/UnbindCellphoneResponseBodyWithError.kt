/*
 * Holds the unbind answer as Gson parses it, isSuccess together with error fields inherited from
 * CMoneyError.
 */
package com.privovio.backend2.cellphone.service.api.unbindcellphone

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [UnbindCellphoneResponseBody] parsed together with a possible error.
 *
 * @param isSuccess 是否解除綁定成功? true:成功, false:失敗
 */
data class UnbindCellphoneResponseBodyWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<UnbindCellphoneResponseBody> {
    /**
     * Only isSuccess crosses into the plain body; a null value is kept, but error data is not.
     */
    override fun toRealResponse(): UnbindCellphoneResponseBody {
        return UnbindCellphoneResponseBody(isSuccess)
    }
}
