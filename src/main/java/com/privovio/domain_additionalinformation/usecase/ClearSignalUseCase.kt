/*
 * Forwards a clear request for the named signal channels to the repository, with either every
 * ClearType constant or payloads chosen by the caller.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

class ClearSignalUseCase(
    private val repository: AdditionalInformationRepository
) {
    /**
     * Without payloads, every ClearType value is sent.
     */
    suspend operator fun invoke(channels: List<String>) {
        repository.onClearSignal(channels, ClearType.values().toList())
    }

    suspend operator fun invoke(channels: List<String>, payloads: List<Any>) {
        repository.onClearSignal(channels, payloads)
    }
}
