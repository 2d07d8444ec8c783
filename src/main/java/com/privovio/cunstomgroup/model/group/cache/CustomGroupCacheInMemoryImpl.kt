/*
 * Holds custom groups in memory, keyed by document number, behind a coroutine Mutex, and runs each
 * suspend operation on the injected dispatcher. Writes raise an atomic version counter, so callers
 * can use getVersionCode to spot changes. Reads copy entries out as CustomGroupData, ordered by
 * each entry's order field. Only the list insert sets an expiry ten minutes after timeProvider's
 * time, and isCacheValid checks that expiry against a time the caller passes in. The companion
 * object lazily creates one shared instance.
 */
package com.privovio.cunstomgroup.model.group.cache

import com.privovio.cunstomgroup.model.group.CustomGroupData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-Memory実装 for [CustomGroupCache]
 *
 */
class CustomGroupCacheInMemoryImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CustomGroupCache {

    /**
     * A suspending lock guards every read and write of groups, so waiting coroutines suspend
     * instead of blocking threads.
     */
    private val mutex = Mutex()
    private val groups = mutableMapOf<String, InMemoryCustomGroupData>()
    /**
     * Atomic, so getVersionCode can read it without taking the mutex.
     */
    private val version = AtomicInteger(0)

    /**
     * 快取過期時間戳記
     */
    private var expiresAt: Long = 0

    override suspend fun delete(key: String): Boolean = withContext(dispatcher) {
        val removed = mutex.withLock {
            groups.remove(key)
        }
        // The version changes only when the key existed; a missing key returns false and leaves
        // the version as it was.
        if (removed != null) {
            version.incrementAndGet()
            true
        } else {
            false
        }
    }

    /**
     * Removes every group of the given market type, then bumps the version and returns true even
     * if nothing matched.
     */
    override suspend fun deleteAll(marketType: String): Boolean = withContext(dispatcher) {
        mutex.withLock {
            groups.values.removeAll { it.marketType == marketType }
        }
        version.incrementAndGet()
        true
    }

    override suspend fun get(key: String): CustomGroupData = withContext(dispatcher) {
        val group = mutex.withLock {
            // The key must be present; an absent key makes !! throw a NullPointerException.
            groups[key]!!
        }
        // ✅ 在外層建立 CustomGroupData
        CustomGroupData(
            docNo = group.id,
            docName = group.name,
            stockList = group.stocks
        )
    }

    override suspend fun getAll(marketType: String): List<CustomGroupData> =
        withContext(dispatcher) {
            mutex.withLock {
                // The lock is held only while taking this snapshot, so filtering, sorting by
                // ascending order and mapping run unlocked; stored orders 3, 1, 2 come back as 1,
                // 2, 3.
                groups.values.toList()
            }
                .filter { it.marketType == marketType }
                .sortedBy { it.order }
                .map {
                    // ✅ 在外層建立 CustomGroupData
                    CustomGroupData(
                        docNo = it.id,
                        docName = it.name,
                        stockList = it.stocks
                    )
                }
        }

    override fun getVersionCode(): Int = version.get()

    override suspend fun insert(marketType: String, data: List<CustomGroupData>): Boolean =
        withContext(dispatcher) {
            // Order follows list position from 1, so [A, B] gives A order 1 and B order 2. Entries
            // with the same docNo are replaced, and groups not in data keep their own order.
            data.mapIndexed { index, groupData ->
                groupData.docNo to InMemoryCustomGroupData(
                    id = groupData.docNo,
                    marketType = marketType,
                    name = groupData.docName,
                    stocks = groupData.stockList,
                    order = index + 1
                )
            }.also { map ->
                mutex.withLock {
                    groups.putAll(map)
                    // The same monitor guards expiresAt in isCacheValid, which reads it without
                    // the mutex.
                    synchronized(this@CustomGroupCacheInMemoryImpl) {
                        // For example, a provider time of 1,000,000 ms gives an expiry of
                        // 1,600,000 ms.
                        expiresAt = timeProvider.get() + TimeUnit.MINUTES.toMillis(10)
                    }
                    version.incrementAndGet()
                }
            }
            true
        }

    /**
     * Not suspending; it uses the time passed in, not timeProvider.
     */
    override fun isCacheValid(now: Long): Boolean {
        synchronized(this) {
            return expiresAt > now
        }
    }

    override suspend fun transferStocksToAnotherGroup(
        fromId: String,
        toId: String,
        stockId: String
    ): Boolean = withContext(dispatcher) {
        mutex.withLock {
            // Both groups must exist; if either is missing, !! throws before any write, so the map
            // stays unchanged.
            val fromGroup = groups[fromId]!!
            val toGroup = groups[toId]!!

            // Subtracting removes the first occurrence of stockId, and adding appends it to the
            // end of the target list.
            val updatedFrom = fromGroup.copy(stocks = fromGroup.stocks - stockId)
            val updatedTo = toGroup.copy(stocks = toGroup.stocks + stockId)

            groups[fromId] = updatedFrom
            groups[toId] = updatedTo
        }
        version.incrementAndGet()
        true
    }

    override suspend fun updateName(docNo: String, newName: String): Boolean =
        withContext(dispatcher) {
            mutex.withLock {
                val group = groups[docNo]
                if (group != null) {
                    groups[docNo] = group.copy(name = newName)
                    version.incrementAndGet()
                    true
                } else {
                    false
                }
            }
        }

    override suspend fun updateOrder(orderIds: List<String>): Boolean = withContext(dispatcher) {
        mutex.withLock {
            // Unknown ids are skipped but still use up an index: for [A, X, B] with X missing, A
            // gets order 1 and B gets 3. Unlisted groups keep their order, and the version rises
            // even if nothing matched.
            orderIds.mapIndexedNotNull { index, docNo ->
                groups[docNo]?.let { docNo to it.copy(order = index + 1) }
            }.also { updated ->
                groups.putAll(updated)
            }
            version.incrementAndGet()
            true
        }
    }

    override suspend fun updateStocks(groupId: String, stocks: List<String>): Boolean =
        withContext(dispatcher) {
            mutex.withLock {
                val group = groups[groupId]
                if (group != null) {
                    // Replaces the whole stock list instead of merging into it.
                    groups[groupId] = group.copy(stocks = stocks)
                    version.incrementAndGet()
                    true
                } else {
                    false
                }
            }
        }

    override suspend fun insert(marketType: String, data: CustomGroupData): Boolean =
        withContext(dispatcher) {
            mutex.withLock {
                // The new order is the count of stored groups across all market types plus one, so
                // with 3 stored groups the new one gets 4. This also holds when an existing docNo
                // is being replaced.
                val maxOrder = groups.size
                groups[data.docNo] = InMemoryCustomGroupData(
                    id = data.docNo,
                    marketType = marketType,
                    name = data.docName,
                    stocks = data.stockList,
                    order = maxOrder + 1
                )
            }
            // Unlike the list insert, this does not move expiresAt.
            version.incrementAndGet()
            true
        }

    companion object {
        private var instance: CustomGroupCache? = null

        /**
         * 取得單例實例
         *
         * @return [CustomGroupCache] 的單例實例
         */
        fun getInstance(): CustomGroupCache {
            // The first check skips the lock once the instance exists; the second, inside
            // synchronized, stops two callers from each creating one, with default provider and
            // dispatcher.
            return instance ?: synchronized(this) {
                instance ?: CustomGroupCacheInMemoryImpl().also { instance = it }
            }
        }
    }
}
