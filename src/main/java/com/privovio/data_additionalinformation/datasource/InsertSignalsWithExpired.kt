/*
 * Inserts signal cache rows and then all their expiry records, both spread from arrays, returning
 * the expiry DAO's result.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredSignal
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheSignal
import kotlinx.coroutines.coroutineScope

/**
 * 依序寫入快取資料及其過期資訊
 *
 * @param signals 要寫入的快取資料
 * @param expiredSignals 要寫入的過期資訊
 * @return 過期資訊寫入結果
 */
internal suspend fun AdditionalInformationPersistentDataSourceImpl.insertSignalsWithExpired(
    signals: Array<LocalCacheSignal>,
    expiredSignals: Array<CacheExpiredSignal>
): List<Long> {
    return coroutineScope<List<Long>> {
        // This result is ignored, and a failure here propagates out before any expiry record is
        // inserted.
        database.localCacheDao().insertSignal(*signals)
        database.cacheExpiredDao().insertSignal(*expiredSignals)
    }
}
