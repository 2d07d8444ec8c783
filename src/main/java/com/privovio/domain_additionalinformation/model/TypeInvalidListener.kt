package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import kotlin.reflect.KClass

/**
 * invalidTypeKClass names the type whose cache the given valid-time entry invalidates.
 */
interface TypeInvalidListener {
    /**
     * 通知快取 invalid
     * @param marketDataCacheValidTime 快取
     * @param invalidTypeKClass invalid 的 type
     */
    suspend fun invalid(
        marketDataCacheValidTime: MarketDataCacheValidTime,
        invalidTypeKClass: KClass<*>,
    )
}
