/*
 * Reads a tip reply carrying IsSuccess plus CMoneyError's error fields; toRealResponse returns the
 * plain GiveArticleTipResponse with the flag unchanged, null included.
 */
package com.privovio.backend2.mobileocean.service.api.givearticletip

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GiveArticleTipResponseWithError(
    @SerializedName("IsSuccess") val isSuccess: Boolean?
) : CMoneyError(), IWithError<GiveArticleTipResponse> {
    override fun toRealResponse(): GiveArticleTipResponse {
        return GiveArticleTipResponse(
            isSuccess = isSuccess
        )
    }
}
