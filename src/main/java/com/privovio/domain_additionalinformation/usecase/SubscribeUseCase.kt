/*
 * Forwards a web-socket listener registration to AdditionalInformationRepository.subscribe with
 * every argument unchanged. Both after-subscribe use cases route their wrapper listeners through
 * here.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class SubscribeUseCase(private val repository: AdditionalInformationRepository) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    ) {
        // UnsubscribeUseCase takes the identical parameter list. The listener and key values
        // passed here are therefore the ones available to hand back when unsubscribing.
        return repository.subscribe(
            listener = listener,
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }
}
