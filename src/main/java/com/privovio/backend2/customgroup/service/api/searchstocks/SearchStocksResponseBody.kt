package com.privovio.backend2.customgroup.service.api.searchstocks

import com.google.gson.annotations.SerializedName

/**
 * 搜尋到的股票代號
 */
data class SearchStocksResponseBody(
    @SerializedName("Stocks")
    val stocks: List<String>?
)
