/*
 * Reads all stored AdditionalInformation of one type from the repository, applying the given
 * processing steps and cache strategy, and returns the repository's Result unchanged.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetAllUseCase(
    private val repository: AdditionalInformationRepository
) {
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Failures come back inside the Result just as the repository reports them; nothing is
        // caught or mapped here.
        return repository.getAll(
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }
}
