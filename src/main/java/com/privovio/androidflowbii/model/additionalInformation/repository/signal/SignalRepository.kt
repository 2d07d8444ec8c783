/*
 * Signal source with subscribe/unsubscribe for live updates, plus a fetch returning signals
 * grouped by String key in a Result.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.signal

import com.privovio.domain_additionalinformation.data.Signal

interface SignalRepository {

    suspend fun subscribe(listener: SignalRepositoryImpl.TestCaseSignalListener)

    suspend fun unsubscribe()

    suspend fun getStockCategorySignal(): Result<Map<String, List<Signal>>>
}
