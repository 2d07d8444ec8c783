/*
 * Suspending pass-through that asks the repository for a list of entries for one type, key path,
 * value, set of processing steps and cache strategy.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetMultipleUseCase(private val repository: AdditionalInformationRepository) {

    /**
     * Adds no logic of its own; the Result and its list come straight from repository.getMultiple
     * with every argument forwarded by name.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> = repository.getMultiple(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
    )
}
