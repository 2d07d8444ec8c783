/*
 * Starts a subscription for a type, provider and key path, and pairs it with a remote query
 * described by request and response types. SubscribeUseCase receives a
 * GetRemoteAfterSubscribeListener that wraps the caller's listener, the coroutine context and a
 * lambda calling GetOtherQueryUseCase. This class never runs that lambda itself.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationOtherQueryListener
import com.privovio.domain_additionalinformation.model.GetRemoteAfterSubscribeListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class GetOtherQueryAfterSubscribeOtherQueryUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getOtherQueryUseCase: GetOtherQueryUseCase,
) {

    /**
     * keyNamePath and value only reach the subscription, while the query gets requestType,
     * responseType and apiValue instead, so changing keyNamePath does not change what is queried.
     */
    operator fun invoke(
        listener: AdditionalInformationOtherQueryListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        requestType: String,
        responseType: String,
        apiValue: String,
        processingSteps: List<ProcessingStep> = emptyList(),
        cacheStrategy: CacheStrategy,
        context: CoroutineContext = EmptyCoroutineContext,
    ) {
        // As with the multiple-entry variant, this return only passes through SubscribeUseCase's
        // Unit result.
        return subscribeUseCase(
            listener = GetRemoteAfterSubscribeListener(
                outputListener = listener,
                context = context,
            ) {
                // processingSteps and cacheStrategy are captured here from this call and forwarded
                // unchanged when the lambda runs.
                getOtherQueryUseCase(
                    typeKClass = typeKClass,
                    requestType = requestType,
                    responseType = responseType,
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
