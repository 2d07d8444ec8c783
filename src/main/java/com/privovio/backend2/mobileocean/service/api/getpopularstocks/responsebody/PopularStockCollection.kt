package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

import com.google.gson.annotations.SerializedName

/**
 * 熱門股票清單
 *
 * @property stocks 依排名的熱門股票
 * @property updatedInSeconds 幾秒後會更新
 */
data class PopularStockCollection(
    @SerializedName("Stocks")
    val stocks: List<PopularStock>?,
    @SerializedName("UpdatedInSeconds")
    val updatedInSeconds: Int?
)
