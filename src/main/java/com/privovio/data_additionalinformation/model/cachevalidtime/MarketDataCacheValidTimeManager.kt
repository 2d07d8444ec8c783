package com.privovio.data_additionalinformation.model.cachevalidtime

import com.privovio.domain_additionalinformation.model.TypeInvalidListener

/**
 * 管理 [com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime]: 到期時重新取得,
 * 並通知 [TypeInvalidListener]
 */
interface MarketDataCacheValidTimeManager : MarketDataCacheValidTimeProvider {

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
}
