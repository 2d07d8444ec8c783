/*
 * Removes a TypeInvalidListener from AdditionalInformationCacheValidRepository by direct
 * delegation. The repository decides what happens to a listener that was never added.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.model.TypeInvalidListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository

class RemoveTypeInvalidListenerUseCase(
    private val repository: AdditionalInformationCacheValidRepository
) {
    operator fun invoke(listener: TypeInvalidListener) {
        repository.removeListener(listener = listener)
    }
}
