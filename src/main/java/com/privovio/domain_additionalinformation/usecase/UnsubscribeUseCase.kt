/*
 * Forwards removal of a web-socket listener to AdditionalInformationRepository.unsubscribe. It
 * mirrors SubscribeUseCase parameter for parameter, with the same empty-list and empty-string
 * defaults for keyNamePath and value.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class UnsubscribeUseCase(
    private val repository: AdditionalInformationRepository
) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    ) {
        // No result comes back, so the caller cannot tell from this call whether a matching
        // subscription existed. Any such outcome is handled inside the repository.
        repository.unsubscribe(
            listener = listener,
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }
}
