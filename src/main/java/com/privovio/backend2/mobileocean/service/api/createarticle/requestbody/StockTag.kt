/*
 * Lists the stock views with their wire codes.
 */
package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

/**
 * 對股票的看法；value 為送給 server 的代碼
 */
enum class StockTag(val value: Int) {
    /**
     * Code 0: no view.
     */
    None(0),
    Bullish(1),
    Bearish(2)
}
