/*
 * Holds the delete reply with the CMoneyError fields and yields the plain
 * DeleteCustomGroupComplete from it.
 */
package com.privovio.backend2.customgroup.service.api.deletecustomgroup

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as DeleteCustomGroupComplete, plus the CMoneyError fields.
 */
data class DeleteCustomGroupCompleteWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<DeleteCustomGroupComplete> {
    /**
     * Copies only isSuccess and drops the error fields; a missing IsSuccess stays null rather than
     * becoming false.
     */
    override fun toRealResponse(): DeleteCustomGroupComplete {
        return DeleteCustomGroupComplete(
            isSuccess = isSuccess
        )
    }
}
