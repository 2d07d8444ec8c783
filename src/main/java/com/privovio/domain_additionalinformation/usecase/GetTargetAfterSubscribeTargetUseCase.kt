/*
 * Links a subscription to a follow-up fetch. It wraps the caller's target listener and coroutine
 * context in a GetRemoteAfterSubscribeListener, which carries a suspend block that requests target
 * data through GetTargetUseCase. It then registers that wrapper through SubscribeUseCase. The
 * caller's listener is never handed to the subscription directly, only the wrapper built around
 * it.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.GetRemoteAfterSubscribeListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class GetTargetAfterSubscribeTargetUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getTargetUseCase: GetTargetUseCase
) {
    operator fun invoke(
        listener: AdditionalInformationTargetListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        apiValue: String,
        processingSteps: List<ProcessingStep> = emptyList(),
        cacheStrategy: CacheStrategy,
        context: CoroutineContext = EmptyCoroutineContext
    ) {
        // The block must be a suspending lambda because GetTargetUseCase.invoke suspends. When and
        // on what it runs is left to GetRemoteAfterSubscribeListener, which also receives the
        // context.
        val afterSubscribeListener = GetRemoteAfterSubscribeListener(
            listener,
            context
        ) {
            // The fetch uses apiValue while the subscription below uses value, so the two keys can
            // differ. Only typeKClass and keyNamePath are shared by both calls.
            getTargetUseCase.invoke(
                typeKClass = typeKClass,
                keyNamePath = keyNamePath,
                value = apiValue,
                processingSteps = processingSteps,
                strategy = cacheStrategy
            )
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
