/*
 * Pairs the raw follow-action success flag with the inherited error fields, and converts them to
 * the plain response type.
 */
package com.privovio.backend2.mobileocean.service.api.activefollow

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class ActiveFollowResponseWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<ActiveFollowResponse> {

    override fun toRealResponse(): ActiveFollowResponse {
        // The message comes from the inherited error detail, so a missing detail gives a null
        // message.
        return ActiveFollowResponse(
            isSuccess = this.isSuccess,
            message = this.detail?.message
        )
    }
}
