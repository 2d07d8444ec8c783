/*
 * Adapts MarketDataCacheValidTimeManager to the AdditionalInformationCacheValidRepository
 * interface by forwarding every call unchanged to the injected manager. Listener registration,
 * start and stop, and lookups of a type's cache valid time therefore all act on that one manager's
 * state.
 */
package com.privovio.data_additionalinformation.repository

import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManager
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import com.privovio.domain_additionalinformation.model.TypeInvalidListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository
import kotlin.reflect.KClass

/**
 * 記憶體快取 有效時間
 */
class AdditionalInformationCacheValidRepositoryImpl(
    private val cacheValidTimeManager: MarketDataCacheValidTimeManager
) : AdditionalInformationCacheValidRepository {

    override fun addListener(listener: TypeInvalidListener) {
        cacheValidTimeManager.addListener(listener)
    }

    /**
     * Returns whatever the manager yields for the type, null included, with no extra caching or
     * mapping here.
     */
    override suspend fun getCacheMarketDataCacheValidTime(targetKClass: KClass<out Any>): MarketDataCacheValidTime? {
        return cacheValidTimeManager.getCacheMarketDataCacheValidTime(targetKClass)
    }

    override fun removeListener(listener: TypeInvalidListener) {
        cacheValidTimeManager.removeListener(listener)
    }

    override fun start() {
        cacheValidTimeManager.start()
    }

    override fun stop() {
        cacheValidTimeManager.stop()
    }

}
