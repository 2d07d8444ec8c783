/*
 * Registers a TypeInvalidListener by handing it straight to the cache-validity repository; this
 * class keeps no state of its own.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.model.TypeInvalidListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationCacheValidRepository

class AddTypeInvalidListenerUseCase(
    private val repository: AdditionalInformationCacheValidRepository
) {
    operator fun invoke(listener: TypeInvalidListener) {
        repository.addListener(listener)
    }
}
