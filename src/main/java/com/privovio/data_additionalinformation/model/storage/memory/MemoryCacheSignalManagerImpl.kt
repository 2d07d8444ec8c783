/*
 * Keeps an in-memory cache of signal lists per channel and cache strategy, each with an expiry
 * time. insertSignal sorts each channel's list by commKey, computes one expiry from the current
 * UTC time, and stores the lists, a per-channel key index and the expiries under one mutex.
 * onInformation merges a single incoming Signal into every unexpired cached list for its channel,
 * inserting or replacing it by commKey and refreshing that entry's expiry. Queries and expiry
 * checks read the same maps under the same mutex, and every method except clearSignal switches to
 * the compute dispatcher.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MemoryCacheSignalManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : MemoryCacheSignalManager {

    /**
     * Data class equality makes the same channel and strategy always resolve to the same map
     * entry.
     */
    private data class CacheKey(
        val channel: String,
        val strategy: CacheStrategy,
    )

    private val mutex = Mutex()

    /**
     * 儲存格式
     * channel + CacheStrategy -> Signal List
     */
    private val signalsByKey = mutableMapOf<CacheKey, List<Signal>>()
    /**
     * Epoch milliseconds per key; isExpired treats a key with no entry here as expired.
     */
    private val expireTimes = mutableMapOf<CacheKey, Long>()
    /**
     * Reverse index from channel to its keys across all strategies, so onInformation can find
     * every cached list for a signal's channel.
     */
    private val keysByChannel = mutableMapOf<String, MutableSet<CacheKey>>()

    /**
     * Runs on the caller's context and ignores payloads. keysByChannel keeps its keys, but because
     * their expiry times are gone, isExpired reports them expired and onInformation skips them.
     */
    override suspend fun clearSignal(payloads: List<Any>) =
        mutex.withLock {
            expireTimes.clear()
            signalsByKey.clear()
            Unit
        }

    override suspend fun deleteSignal(
        strategy: CacheStrategy,
        channels: List<String>,
    ) = withContext(dispatcherProvider.compute()) {
        // Each channel is removed under its own lock acquisition; channels with no entry are
        // no-ops.
        channels.forEach { channel ->
            val cacheKey = CacheKey(
                channel = channel,
                strategy = strategy
            )
            mutex.withLock {
                expireTimes.remove(cacheKey)
                keysByChannel[channel]?.remove(cacheKey)
                signalsByKey.remove(cacheKey)
            }
        }
    }

    override suspend fun insertSignal(
        strategy: CacheStrategy,
        signalMap: Map<String, List<Signal>>,
    ) = withContext(dispatcherProvider.compute()) {
        // 排序(確保資料)
        val signals = signalMap.mapKeys { (channel, _) ->
            CacheKey(channel = channel, strategy = strategy)
        }.mapValues { (_, signals) ->
            signals.sortedBy(Signal::commKey)
        }

        // 計算key, 過期時間
        val expiredTime = cacheTimeCalculator.getExpiredTime(
            currentTime = timeProvider.utcTime(),
            strategy = strategy
        )
        // All keys in one insert share one expiry; the local name shadows the field, hence the
        // qualified reference below.
        val expireTimes = signals.keys.associateWith {
            expiredTime.timeInMillis
        }
        // The three maps are written in one locked block, so any locked reader sees a batch's
        // lists, index entries and expiries together.
        mutex.withLock {
            signalsByKey.putAll(signals)
            signals.keys.forEach { key ->
                keysByChannel.getOrPut(key.channel, { mutableSetOf() })
                    .add(key)
            }
            this@MemoryCacheSignalManagerImpl.expireTimes.putAll(expireTimes)
        }
    }

    override suspend fun isExpiredSignal(
        channel: String,
        strategy: CacheStrategy,
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            channel = channel,
            strategy = strategy
        )
        mutex.withLock {
            isExpired(key = key)
        }
    }

    override suspend fun onInformation(information: AdditionalInformation) =
        withContext(dispatcherProvider.compute()) {
            // Information that is not a Signal is ignored.
            val newSignal = information as? Signal ?: return@withContext
            mutex.withLock {
                val keys = keysByChannel[newSignal.channelId] ?: return@withContext
                keys.toList().forEach { cacheKey ->
                    val isExpired = isExpired(
                        key = cacheKey
                    )
                    // Expired lists are left untouched, because storeSignals would otherwise give
                    // a stale list a fresh expiry.
                    if (isExpired) {
                        return@forEach
                    }
                    val currentSignals = signalsByKey[cacheKey].orEmpty().toMutableList()
                    // The search relies on the list being sorted by commKey, which insertSignal
                    // sets up and the insertion below preserves. For example, with commKeys [2, 5,
                    // 9] and a new key of 7, the search returns -3, so the signal is inserted at
                    // index 2, giving [2, 5, 7, 9].
                    val index = currentSignals.binarySearch {
                        it.commKey.compareTo(newSignal.commKey)
                    }
                    if (index < 0) {
                        // 代表沒有此筆資料
                        currentSignals.add(-index - 1, newSignal)
                        storeSignals(
                            key = cacheKey,
                            signals = currentSignals,
                        )
                    } else {
                        val existSignal = currentSignals[index]
                        // 代表需要更新
                        val compare = existSignal.compareTo(other = newSignal)
                        // The new signal replaces the existing one only when the existing one
                        // compares lower under Signal's ordering; on equal or higher, the list and
                        // expiry stay unchanged.
                        if (compare < 0) {
                            currentSignals[index] = newSignal
                            storeSignals(
                                key = cacheKey,
                                signals = currentSignals
                            )
                            return@forEach
                        }
                    }
                }
            }
        }

    override suspend fun queryCacheSignal(
        channels: List<String>,
        strategy: CacheStrategy,
    ): Result<Map<String, List<Signal>>> =
        withContext(dispatcherProvider.compute()) {
            // Any exception becomes a failed Result; channels with no cached list are left out of
            // the returned map.
            runCatching {
                channels.map { channel ->
                    CacheKey(channel = channel, strategy = strategy)
                }.let {
                    mutex.withLock {
                        it.mapNotNull { key ->
                            signalsByKey[key]?.let { signals -> key.channel to signals}
                        }.toMap()
                    }
                }
            }
        }

    private fun isExpired(
        key: CacheKey,
    ): Boolean {
        // The comparison is strict, so an expiry equal to the current time still counts as valid.
        val expired = expireTimes[key] ?: return true
        return expired < timeProvider.utcTime().timeInMillis
    }

    /**
     * Called only with the mutex held; resets the key's expiry from the current time using its
     * strategy.
     */
    private fun storeSignals(
        key: CacheKey,
        signals: List<Signal>,
    ) {
        signalsByKey[key] = signals
        val expired = cacheTimeCalculator.getExpiredTime(
            currentTime = timeProvider.utcTime(),
            strategy = key.strategy
        )
        expireTimes[key] = expired.timeInMillis
    }
}
