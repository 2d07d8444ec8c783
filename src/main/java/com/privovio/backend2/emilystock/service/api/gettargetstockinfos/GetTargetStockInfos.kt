package com.privovio.backend2.emilystock.service.api.gettargetstockinfos

import com.privovio.backend2.emilystock.service.api.getstockinfos.GetStockInfosResponse
import com.google.gson.annotations.SerializedName

/**
 * 指定股票的資訊
 */
data class GetTargetStockInfos(
    @SerializedName("StockInfos")
    val stockInfos: List<GetStockInfosResponse.StockInfo>?
)
