/*
 * Reads the current subscription state for a type, provider, key path and value straight from the
 * repository.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetSubscribeStateUseCase(
    private val repository: AdditionalInformationRepository
) {

    /**
     * Not suspending, so it can be called outside a coroutine; its defaults of an empty path and
     * empty value match those the subscribe-then-fetch use cases pass when none is given.
     */
    operator fun invoke(
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    ): AdditionalInformationSubscribeState = repository.getState(
        typeKClass = typeKClass,
        providerType = providerType,
        keyNamePath = keyNamePath,
        value = value
    )
}
