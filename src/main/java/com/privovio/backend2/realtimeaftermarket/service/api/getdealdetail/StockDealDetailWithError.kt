/*
 * Parses a deal-detail response alongside the inherited error fields and converts it into a plain
 * StockDealDetail.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as StockDealDetail, plus the CMoneyError fields.
 */
data class StockDealDetailWithError(
    @SerializedName("DealInfoSet")
    val dealInfoSet: List<DetailInfo>?,
    @SerializedName("TimeCode")
    val timeCode: Int?
) : CMoneyError(), IWithError<StockDealDetail> {
    override fun toRealResponse(): StockDealDetail {
        // The same list reference is handed over, not copied, and timeCode stays null when absent.
        return StockDealDetail(
            dealInfoSet = dealInfoSet,
            timeCode = timeCode
        )
    }
}
