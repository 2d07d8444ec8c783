/*
 * Writes the given cache rows and then one expiry record, one after the other, returning what the
 * expiry insert returns.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredAll
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheAll
import kotlinx.coroutines.coroutineScope

/**
 * 依序寫入快取資料及其過期資訊
 *
 * @param alls 要寫入的快取資料
 * @param all 要寫入的過期資訊
 * @return 過期資訊寫入結果
 */
internal suspend fun AdditionalInformationPersistentDataSourceImpl.insertAllWithExpired(
    alls: Array<LocalCacheAll>,
    all: CacheExpiredAll
): List<Long> {
    // The block's last expression becomes the result, so the cache insert's return value is
    // discarded.
    return coroutineScope<List<Long>> {
        database.localCacheDao().insertAll(*alls)
        database.cacheExpiredDao().insertAll(all)
    }
}
