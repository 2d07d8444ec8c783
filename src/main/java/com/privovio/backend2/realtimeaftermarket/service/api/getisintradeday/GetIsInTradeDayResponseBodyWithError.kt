/*
 * Parses the trade-day flag with the inherited error fields and reduces it to a plain
 * GetIsInTradeDayResponseBody.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getisintradeday

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same key as GetIsInTradeDayResponseBody, plus the CMoneyError fields.
 */
data class GetIsInTradeDayResponseBodyWithError(
    @SerializedName("IsInTradeDay")
    val isInTradeDay: Boolean?
) : CMoneyError(), IWithError<GetIsInTradeDayResponseBody> {
    override fun toRealResponse(): GetIsInTradeDayResponseBody {
        // A missing IsInTradeDay stays null here rather than becoming false, so callers can tell
        // the two apart.
        return GetIsInTradeDayResponseBody(isInTradeDay = isInTradeDay)
    }
}
