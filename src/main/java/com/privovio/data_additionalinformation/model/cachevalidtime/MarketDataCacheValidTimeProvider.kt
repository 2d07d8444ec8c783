package com.privovio.data_additionalinformation.model.cachevalidtime

import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import kotlin.reflect.KClass

/**
 * 提供各資訊類型目前的 [MarketDataCacheValidTime], 快取過期時間以此優先
 */
interface MarketDataCacheValidTimeProvider {

    /**
     * 取得目前的快取有效時間
     *
     * @param targetKClass cache 所屬
     * @return 沒有對應的商品類型或尚無資料時為 null
     */
    suspend fun getCacheMarketDataCacheValidTime(targetKClass: KClass<*>): MarketDataCacheValidTime?
}
