package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheSignalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheSignalManagerImpl
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The implementation of the [AdditionalInformationSignalGetter]
 * 1. Register signal listener from server,update to cache
 * 2. QueryWithCache data
 *
 * @property cacheManagerSignal Get/delete/update signal from cache
 */
class AdditionalInformationSignalGetterImpl(
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val cacheManagerSignal: MemoryCacheSignalManager =
        MemoryCacheSignalManagerImpl(dispatcherProvider = dispatcherProvider),
    private val signalGetter: AdditionalInformationSignalGetter
) : AdditionalInformationSignalGetter {

    private val mutex = Mutex()

    /**
     * Register signal listener
     */
    private suspend fun registerSignalListener() {
        // Wrapped in compute() so it also holds when called from outside getSignal.
        withContext(dispatcherProvider.compute()) {
            //register listener under the lock
            mutex.withLock {
                webSocketDataSource.register(Signal::class, cacheManagerSignal)
            }
        }
    }

    /**
     * 1. Filter out the expired time staff [keys] and need to get data from the server again
     * 2. Use [CacheStrategy] to delete the data corresponding to the expired key at cache
     * 3. Use the queryWithCache method to get all the cached data.
     * 4. Query the server for the keys that have expired
     * 5. Cache stored data
     * 6. Return success with cached data.
     */
    override suspend fun getSignal(
        keys: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        return withContext(dispatcherProvider.compute()) {
            // Registration runs on every call; the mutex keeps concurrent calls from registering
            // at the same time, but repeated calls still reach register each time.
            registerSignalListener()

            //1. Find out the time-expired part from the keys and prepare to get it from the server again
            val needQueryKeys = mutableListOf<String>()
            //2. Find out the part of the key that is not over time and can get data from the cache
            val canQueryKeys = mutableListOf<String>()

            // Each key lands in exactly one of the two lists, so the cache read and the server
            // query never cover the same key.
            keys.forEach { key ->
                if (cacheManagerSignal.isExpiredSignal(key, strategy)) {
                    needQueryKeys.add(key)
                } else {
                    canQueryKeys.add(key)
                }
            }

            // When every key is unexpired, including an empty key list, the cache result is
            // returned directly with no delete or server query.
            if (needQueryKeys.isEmpty()) {
                //3. There is no time-sensitive content, directly return to the request result
                return@withContext cacheManagerSignal.queryCacheSignal(canQueryKeys, strategy)
            } else {
                //There is a time-sensitive Key that needs to delete the original data from the cache and then query

                //5. Delete all expired part keys from the cache
                cacheManagerSignal.deleteSignal(strategy, needQueryKeys)

                //6. Query the data that has not expired
                val result = mutableMapOf<String, List<Signal>>()
                // A failed cache read is treated as an empty map, so a cache error never aborts
                // the call; those keys are simply missing from the result.
                val queryCacheResult = cacheManagerSignal.queryCacheSignal(canQueryKeys, strategy)
                val cacheSignal = queryCacheResult.getOrNull() ?: mapOf()
                result.putAll(cacheSignal)

                //7. Query the part that timed out
                val queryServerResult = signalGetter.getSignal(needQueryKeys, strategy)
                //If the server query fails, return the result directly
                if (queryServerResult.isFailure) {
                    // The server failure is returned as is, so any cache entries already read for
                    // unexpired keys are discarded and the caller gets no partial data.
                    return@withContext queryServerResult
                }

                //8. Store the server results in the cache and merge them into the result
                runCatching {
                    // Wrapped in runCatching so an exception from insertSignal becomes a failed
                    // Result instead of propagating out of getSignal.
                    val serverData = queryServerResult.getOrThrow()
                    cacheManagerSignal.insertSignal(strategy = strategy, signalMap = serverData)
                    // Server data is added after the cache data, so a key present in both keeps
                    // the server value.
                    result.putAll(serverData)
                    result
                }
            }
        }
    }

    /**
     * Check that the [payloads] includes the [ClearType.Memory], if it is include,
     * then delete the cache
     */
    private fun containsMemoryClearType(payloads: List<Any?>): Boolean {
        val clearTypes = payloads.mapNotNull { it as? ClearType }
        if (clearTypes.isEmpty()) {
            return false
        }
        // Only a Memory entry triggers cache clearing; non-ClearType payloads and other clear
        // types are ignored.
        return clearTypes.any { it == ClearType.Memory }
    }

    /**
     * 1. Delete cache data
     * If the payloads contain [ClearType.Memory]
     * 2. Forward the clear event to [signalGetter]
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {

        //1. Delete cache data
        if (containsMemoryClearType(payloads)) {
            // The whole payload list is passed on, not just the ClearType entries found above.
            cacheManagerSignal.clearSignal(payloads)
        }

        //2. Forward to the delegate getter
        signalGetter.onClearSignal(channels, payloads)
    }
}
