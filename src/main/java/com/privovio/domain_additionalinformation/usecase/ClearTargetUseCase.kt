/*
 * Forwards a clear-target request for one type to the repository, with either every ClearType
 * constant or payloads chosen by the caller.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class ClearTargetUseCase(
    private val repository: AdditionalInformationRepository
) {
    /**
     * Without payloads, every ClearType value is sent, in declaration order.
     */
    suspend operator fun invoke(typeKClass: KClass<*>) {
        repository.onClearTarget(typeKClass, ClearType.values().toList())
    }

    suspend operator fun invoke(typeKClass: KClass<*>, payloads: List<Any>) {
        repository.onClearTarget(typeKClass, payloads)
    }
}
