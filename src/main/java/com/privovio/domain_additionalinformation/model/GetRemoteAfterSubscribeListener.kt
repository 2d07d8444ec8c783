/*
 * Wraps a combined listener so that, once a subscription succeeds, the supplied block runs in a
 * coroutine and its Result reaches the wrapped listener through onLatest or onError. All other
 * socket callbacks pass straight through. Equality and hash follow the wrapped listener, so a
 * wrapper equals the listener it wraps.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class GetRemoteAfterSubscribeListener<T>(
    private val outputListener: AdditionalInformationWebSocketAndApiListener<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    private val block: suspend CoroutineScope.() -> Result<T>,
) : AdditionalInformationWebSocketListener {
    /**
     * Runs on Dispatchers.Default; the SupervisorJob becomes a child of any Job in context, and
     * one failed block does not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Default + context + SupervisorJob(context[Job]))

    override fun equals(other: Any?): Boolean {
        return outputListener == other
    }

    override fun hashCode(): Int {
        return outputListener.hashCode()
    }

    override fun onSubscribed() {
        outputListener.onSubscribed()
        // onSubscribed is forwarded before the fetch starts, so the listener hears of the
        // subscription first.
        scope.launch {
            val result = block()
            if (result.isSuccess) {
                outputListener.onLatest(result.getOrThrow())
            }
            result.exceptionOrNull()?.let { exception ->
                outputListener.onError(exception)
            }
        }
    }

    override fun onSubscribeFailed() {
        outputListener.onSubscribeFailed()
    }

    override fun onInformation(information: AdditionalInformation) {
        outputListener.onInformation(information)
    }

    override fun onError(throwable: Throwable) {
        outputListener.onError(throwable)
    }
}
