/*
 * Suspending pass-through to AdditionalInformationRepository.getSignal. It returns the
 * repository's Result unchanged: a map from String keys to lists of Signal.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

class SignalUseCase(
    private val repository: AdditionalInformationRepository
) {
    /**
     * Must be called from a coroutine. SignalAfterSubscribeSignalUseCase calls it inside its
     * suspending block.
     */
    suspend operator fun invoke(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        return repository.getSignal(
            channels = channels,
            strategy = strategy
        )
    }
}
