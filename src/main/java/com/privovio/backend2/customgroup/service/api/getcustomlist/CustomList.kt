package com.privovio.backend2.customgroup.service.api.getcustomlist

import com.google.gson.annotations.SerializedName

/**
 * 群組內的股票
 */
data class CustomList(
    @SerializedName("Stocks")
    val stocks: List<String>?
)
