/*
 * Calls stop on AdditionalInformationCacheValidRepository, as the counterpart of
 * StartCacheValidUseCase. No state or checks are kept here.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository

class StopCacheValidUseCase(
    private val repository: AdditionalInformationCacheValidRepository
) {
    operator fun invoke() {
        repository.stop()
    }
}
