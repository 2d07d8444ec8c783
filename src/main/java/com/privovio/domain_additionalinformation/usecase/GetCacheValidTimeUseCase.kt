/*
 * Looks up the MarketDataCacheValidTime stored for one class through the cache-validity
 * repository.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository
import kotlin.reflect.KClass

class GetCacheValidTimeUseCase(
    private val repository: AdditionalInformationCacheValidRepository
) {
    suspend operator fun invoke(
        targetKClass: KClass<*>
    ): MarketDataCacheValidTime? {
        // A null result from the repository is passed on as is.
        return repository.getCacheMarketDataCacheValidTime(targetKClass)
    }
}
