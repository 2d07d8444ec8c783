package com.privovio.cunstomgroup.model.popularstock

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import com.google.gson.annotations.SerializedName

/**
 * Popular Stock Entity
 */
data class PopularStockRecord(
    @SerializedName("Stocks")
    val stocks: List<PopularStock>?,
    @SerializedName("ExpiredTime")
    val expiredTime: Int?
)
