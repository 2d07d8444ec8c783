/*
 * Writes target cache rows followed by a single expiry record and returns the list produced by
 * that second insert.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredTarget
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import kotlinx.coroutines.coroutineScope

/**
 * 依序寫入快取資料及其過期資訊
 *
 * @param targets 要寫入的快取資料
 * @param target 要寫入的過期資訊
 * @return 過期資訊寫入結果
 */
internal suspend fun AdditionalInformationPersistentDataSourceImpl.insertTargetWithExpired(
    targets: Array<LocalCacheTarget>,
    target: CacheExpiredTarget
): List<Long> {
    return coroutineScope<List<Long>> {
        database.localCacheDao().insertTarget(*targets)
        // This is the last expression of the coroutineScope block, so its List<Long> is the
        // function's return value.
        database.cacheExpiredDao().insertTarget(target)
    }
}
