package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * 取得訊號資訊
 *
 */
interface AdditionalInformationSignalGetter {

    /**
     * Get signal
     *
     * @param channels Channel ids to get.
     * @param strategy Cache strategy.
     * @return Signals.
     */
    suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>>

    /**
     * Clear signal
     *
     * @param channels Channel ids to clear.
     * @param payloads Payloads of the clear request.
     */
    suspend fun onClearSignal(
        channels: List<String>,
        payloads: List<Any>
    )
}
