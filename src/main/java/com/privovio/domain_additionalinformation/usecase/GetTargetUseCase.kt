/*
 * Suspending pass-through to AdditionalInformationRepository.getTarget. Every argument, including
 * the cache strategy, is forwarded unchanged, and the repository's Result is returned as it is,
 * with no extra handling added here.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetTargetUseCase(
    private val repository: AdditionalInformationRepository
) {
    /**
     * Callable only from a coroutine or another suspend function.
     * GetTargetAfterSubscribeTargetUseCase reaches it from inside a suspending block.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return repository.getTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }
}
