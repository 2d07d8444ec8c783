/*
 * Combines a subscription with a full fetch. It calls SubscribeUseCase with a
 * GetRemoteAfterSubscribeListener, which wraps the caller's listener, the coroutine context and a
 * block that calls GetAllUseCase for the same type. That block uses the given processing steps and
 * cache strategy. invoke does not suspend and never runs the block itself; it only passes the
 * block on and returns when subscribeUseCase returns.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.model.GetRemoteAfterSubscribeListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class GetAllAfterSubscribeAllUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getAllUseCase: GetAllUseCase
) {
    /**
     * keyNamePath and value, both empty by default, go only to the subscription. processingSteps
     * and cacheStrategy go only to the fetch block.
     */
    operator fun invoke(
        listener: AdditionalInformationAllListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        processingSteps: List<ProcessingStep> = emptyList(),
        cacheStrategy: CacheStrategy,
        context: CoroutineContext = EmptyCoroutineContext
    ) {
        subscribeUseCase(
            listener = GetRemoteAfterSubscribeListener(
                outputListener = listener,
                context = context,
                block = {
                    getAllUseCase(
                        typeKClass = typeKClass,
                        processingSteps = processingSteps,
                        strategy = cacheStrategy
                    )
                }
            ),
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }
}
