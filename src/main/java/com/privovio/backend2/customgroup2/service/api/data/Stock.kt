package com.privovio.backend2.customgroup2.service.api.data

/**
 * 搜尋結果
 */
data class Stock(
    val id: String?,
    val name: String?,
    val marketType: MarketType?
)
