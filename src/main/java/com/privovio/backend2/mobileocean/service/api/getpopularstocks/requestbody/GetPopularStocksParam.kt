package com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody

/**
 * 熱門股票查詢條件
 *
 * @property count 取得筆數
 * @property marketType 市場代碼
 */
data class GetPopularStocksParam(
    val count: Int,
    val marketType: Int
)
