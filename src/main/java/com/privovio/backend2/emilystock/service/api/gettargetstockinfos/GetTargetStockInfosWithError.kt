/*
 * Gson reads the target stock response here; its items use the same StockInfo type as
 * GetStockInfosResponse, so toRealResponse can hand the list on without mapping.
 */
package com.privovio.backend2.emilystock.service.api.gettargetstockinfos

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.emilystock.service.api.getstockinfos.GetStockInfosResponse
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetTargetStockInfos, plus the CMoneyError fields.
 */
data class GetTargetStockInfosWithError(
    @SerializedName("StockInfos")
    val stockInfos: List<GetStockInfosResponse.StockInfo>?
) : CMoneyError(), IWithError<GetTargetStockInfos> {
    /**
     * Both objects end up referring to one list instance.
     */
    override fun toRealResponse(): GetTargetStockInfos {
        return GetTargetStockInfos(stockInfos = stockInfos)
    }
}
