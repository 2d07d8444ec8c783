/*
 * Calls start on AdditionalInformationCacheValidRepository. StopCacheValidUseCase calls stop on
 * the same repository type.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository

class StartCacheValidUseCase(
    private val repository: AdditionalInformationCacheValidRepository
) {
    operator fun invoke() {
        repository.start()
    }
}
