/*
 * Starts a subscription for a type, provider and key path, and pairs it with a remote fetch of
 * multiple entries. SubscribeUseCase receives a GetRemoteAfterSubscribeListener that wraps the
 * caller's listener, the coroutine context and a lambda calling GetMultipleUseCase. This class
 * never runs that lambda itself.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationMultipleListener
import com.privovio.domain_additionalinformation.model.GetRemoteAfterSubscribeListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class GetMultipleAfterSubscribeMultipleUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getMultipleUseCase: GetMultipleUseCase,
) {

    /**
     * value identifies the subscription while apiValue is what the fetch sends, so the two can
     * differ; keyNamePath is the only argument that feeds both calls.
     */
    operator fun invoke(
        listener: AdditionalInformationMultipleListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        apiValue: String,
        processingSteps: List<ProcessingStep> = emptyList(),
        cacheStrategy: CacheStrategy,
        context: CoroutineContext = EmptyCoroutineContext,
    ) {
        // The function returns Unit, so this return only passes SubscribeUseCase's Unit result
        // through.
        return subscribeUseCase(
            listener = GetRemoteAfterSubscribeListener(
                outputListener = listener,
                context = context,
            ) {
                // The lambda captures processingSteps and cacheStrategy from this call, so
                // whenever it runs it uses these arguments.
                getMultipleUseCase(
                    typeKClass = typeKClass,
                    keyNamePath = keyNamePath,
                    value = apiValue,
                    processingSteps = processingSteps,
                    strategy = cacheStrategy,
                )
            },
            typeKClass = typeKClass,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value,
        )
    }
}
