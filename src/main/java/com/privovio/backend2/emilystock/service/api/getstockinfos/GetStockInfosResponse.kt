/*
 * Gson maps the StockInfos array into the nested StockInfo list; a missing array leaves it null.
 */
package com.privovio.backend2.emilystock.service.api.getstockinfos

import com.google.gson.annotations.SerializedName

/**
 * 股票資訊
 */
data class GetStockInfosResponse(
    @SerializedName("StockInfos")
    val stockInfos: List<StockInfo>?
) {
    /**
     * Also the item type of GetTargetStockInfos.stockInfos.
     */
    data class StockInfo(
        @SerializedName("CommKey")
        val commKey: String?,
        @SerializedName("CommName")
        val commName: String?
    )
}
