package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection

/**
 * 股市爆料同學會
 */
interface MobileOceanWeb {
    /**
     * 取得熱門股票
     */
    suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection>
}
