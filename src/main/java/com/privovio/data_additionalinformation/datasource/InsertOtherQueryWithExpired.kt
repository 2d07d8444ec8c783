/*
 * Stores other-query cache rows, then their expiry record, in sequence; the returned list comes
 * from the expiry insert alone.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheOtherQuery
import kotlinx.coroutines.coroutineScope

/**
 * 依序寫入快取資料及其過期資訊
 *
 * @param querys 要寫入的快取資料
 * @param query 要寫入的過期資訊
 * @return 過期資訊寫入結果
 */
internal suspend fun AdditionalInformationPersistentDataSourceImpl.insertOtherQueryWithExpired(
    querys: Array<LocalCacheOtherQuery>,
    query: CacheExpiredOtherQuery
): List<Long> {
    // Calls run in order inside one coroutineScope, and the value of its last statement is
    // returned.
    return coroutineScope<List<Long>> {
        database.localCacheDao().insertOtherQuery(*querys)
        database.cacheExpiredDao().insertOtherQuery(query)
    }
}
