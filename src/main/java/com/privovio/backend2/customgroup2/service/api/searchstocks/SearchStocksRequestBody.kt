package com.privovio.backend2.customgroup2.service.api.searchstocks

import com.google.gson.annotations.SerializedName

/**
 * 搜尋語法 Body
 */
data class SearchStocksRequestBody(
    /**
     * 關鍵字（未輸入前為空字串）
     */
    @SerializedName("keyword")
    val keyword: String,
)
