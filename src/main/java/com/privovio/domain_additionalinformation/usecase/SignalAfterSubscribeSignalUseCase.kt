/*
 * Wraps the caller's signal listener and context in a GetRemoteAfterSubscribeListener, which
 * carries a suspend block that requests signals for the given channels. It then subscribes with
 * that wrapper through SubscribeUseCase, following the same pattern as the target variant.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationSignalListener
import com.privovio.domain_additionalinformation.model.GetRemoteAfterSubscribeListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class SignalAfterSubscribeSignalUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val signalUseCase: SignalUseCase
) {
    operator fun invoke(
        listener: AdditionalInformationSignalListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        channels: List<String>,
        cacheStrategy: CacheStrategy,
        context: CoroutineContext = EmptyCoroutineContext
    ) {
        // The block captures channels and cacheStrategy and uses them only for the signal request.
        // typeKClass, keyNamePath and value go only to the subscription.
        val afterSubscribeListener = GetRemoteAfterSubscribeListener(
            listener,
            context
        ) {
            signalUseCase(channels, cacheStrategy)
        }

        subscribeUseCase.invoke(
            listener = afterSubscribeListener,
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }
}
