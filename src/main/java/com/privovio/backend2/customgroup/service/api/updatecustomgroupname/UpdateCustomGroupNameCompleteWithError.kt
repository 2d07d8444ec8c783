/*
 * Gson reads a rename response into this class, so one body holds both the IsSuccess flag and the
 * CMoneyError fields; toRealResponse keeps only the flag.
 */
package com.privovio.backend2.customgroup.service.api.updatecustomgroupname

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as UpdateCustomGroupNameComplete, plus the CMoneyError fields.
 */
data class UpdateCustomGroupNameCompleteWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<UpdateCustomGroupNameComplete> {
    /**
     * A missing IsSuccess key is passed on as null, not false.
     */
    override fun toRealResponse(): UpdateCustomGroupNameComplete {
        return UpdateCustomGroupNameComplete(
            isSuccess = isSuccess
        )
    }
}
