/*
 * Response that Gson fills from the IsSuccess key and that also extends CMoneyError; its result
 * form is UpdateCustomListComplete.
 */
package com.privovio.backend2.customgroup.service.api.updatecustomlist

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class UpdateCustomListCompleteWithError(

    @SerializedName("IsSuccess")
    val isSuccess: Boolean?

) : CMoneyError(), IWithError<UpdateCustomListComplete> {
    /**
     * Copies the flag unchanged, so a null stays null.
     */
    override fun toRealResponse(): UpdateCustomListComplete {
        return UpdateCustomListComplete(
            isSuccess = isSuccess
        )
    }
}
