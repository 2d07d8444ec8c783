package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

/**
 * 文章中標記的股票與看法
 *
 * @property stockId 股票代號
 * @property stockTag 看法
 */
data class ArticleStockTag(
    val stockId: String,
    val stockTag: StockTag
)
