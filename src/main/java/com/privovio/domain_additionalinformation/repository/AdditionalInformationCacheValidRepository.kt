package com.privovio.domain_additionalinformation.repository

import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import com.privovio.domain_additionalinformation.model.TypeInvalidListener
import kotlin.reflect.KClass

/**
 * Listeners added here receive TypeInvalidListener.invalid calls; the lookup method returns null
 * when no cache entry exists for the class.
 */
interface AdditionalInformationCacheValidRepository {
    /**
     * 啟動訂閱 cache invalid 資訊
     */
    fun start()

    /**
     * 停止訂閱 cache invalid 資訊
     */
    fun stop()

    /**
     * 新增監聽器
     */
    fun addListener(listener: TypeInvalidListener)

    /**
     * 移除監聽器
     */
    fun removeListener(listener: TypeInvalidListener)

    /**
     * 取得目前的快取項目
     * @param targetKClass cache 所屬
     */
    suspend fun getCacheMarketDataCacheValidTime(targetKClass: KClass<*>): MarketDataCacheValidTime?
}
