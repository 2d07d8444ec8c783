/*
 * Inserts the multiple-type cache rows first and their expiry record second, returning the expiry
 * insert's result.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredMultiple
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheMultiple
import kotlinx.coroutines.coroutineScope

/**
 * 依序寫入快取資料及其過期資訊
 *
 * @param multiples 要寫入的快取資料
 * @param multiple 要寫入的過期資訊
 * @return 過期資訊寫入結果
 */
internal suspend fun AdditionalInformationPersistentDataSourceImpl.insertMultipleWithExpired(
    multiples: Array<LocalCacheMultiple>,
    multiple: CacheExpiredMultiple
): List<Long> {
    return coroutineScope<List<Long>> {
        // If this insert throws, coroutineScope rethrows it and the expiry insert below never
        // runs.
        database.localCacheDao().insertMultiple(*multiples)
        database.cacheExpiredDao().insertMultiple(multiple)
    }
}
