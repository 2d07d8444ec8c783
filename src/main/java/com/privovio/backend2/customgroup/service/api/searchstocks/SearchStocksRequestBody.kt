package com.privovio.backend2.customgroup.service.api.searchstocks

import com.google.gson.annotations.SerializedName

/**
 * 搜尋股票的 post 身體
 */
data class SearchStocksRequestBody(
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("UserGuid")
    val userGuid: String,
    @SerializedName("SearchKey")
    val searchKey: String
)
