/*
 * Suspending pass-through that asks the repository for a list of entries through its other-query
 * path, keyed by request type, response type and value rather than by a key path.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetOtherQueryUseCase(private val repository: AdditionalInformationRepository) {

    /**
     * The Result is returned unchanged from repository.getOtherQuery; no mapping or error handling
     * happens here.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> = repository.getOtherQuery(
        typeKClass = typeKClass,
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
    )
}
