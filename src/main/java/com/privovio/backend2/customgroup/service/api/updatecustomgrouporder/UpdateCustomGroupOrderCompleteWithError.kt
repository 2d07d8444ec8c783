/*
 * Gson reads an order-update response into this class, so one object holds IsSuccess and the
 * CMoneyError fields together; toRealResponse drops the error part.
 */
package com.privovio.backend2.customgroup.service.api.updatecustomgrouporder

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as UpdateCustomGroupOrderComplete, plus the CMoneyError fields.
 */
data class UpdateCustomGroupOrderCompleteWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<UpdateCustomGroupOrderComplete> {
    /**
     * A null flag stays null here; callers decide how to treat it.
     */
    override fun toRealResponse(): UpdateCustomGroupOrderComplete {
        return UpdateCustomGroupOrderComplete(
            isSuccess = isSuccess
        )
    }
}
