package com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype

import com.privovio.backend2.customgroup2.service.api.data.RequestMarketType
import com.google.gson.annotations.SerializedName

/**
 * 搜尋語法 Body
 */
data class SearchStocksByMarketTypeRequestBody(
    /**
     * 關鍵字（未輸入前為空字串）
     */
    @SerializedName("keyword")
    val keyword: String,

    /**
     * 商品種類陣列格式
     */
    @SerializedName("commodityTypes")
    val marketTypes: List<RequestMarketType>
)
