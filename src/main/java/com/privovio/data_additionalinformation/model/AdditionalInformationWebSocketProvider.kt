package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.exception.WebSocketException
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener

/**
 * Holds one provider's listeners and subscribe state, and turns raw fields into information.
 */
interface AdditionalInformationWebSocketProvider {

    /**
     * Current all subscribers.
     */
    val allListener: List<AdditionalInformationWebSocketListener>

    /**
     * Subscriber count.
     */
    val subscriberCount: Int

    /**
     * is provider already subscribe.
     */
    val state: AdditionalInformationSubscribeState

    /**
     * Adds the listener and then subscribes, in that order.
     */
    fun subscribeAfterAddListener(listener: AdditionalInformationWebSocketListener)

    /**
     * Removes the listener and then unsubscribes, passing isImmediate through.
     */
    fun unsubscribeAfterRemoveListener(
        listener: AdditionalInformationWebSocketListener,
        isImmediate: Boolean
    )

    /**
     * Add subscribers. [allListener] will update automatically.
     *
     * @param listener
     */
    fun addSubscriber(listener: AdditionalInformationWebSocketListener)

    /**
     * Add all subscribers.
     *
     * @param listeners Any of [allListener]
     */
    fun addAllSubscribers(listeners: List<AdditionalInformationWebSocketListener>)

    /**
     * Remove from subscribers. [allListener] will update automatically.
     *
     * @param listener
     */
    fun removeSubscriber(listener: AdditionalInformationWebSocketListener)

    /**
     * Remove all from subscribers.
     *
     * @param listeners
     */
    fun removeAllSubscribers(listeners: List<AdditionalInformationWebSocketListener>)

    /**
     * Starts subscription; the outcome is reported back through onSubscribed or onSubscribeFailed.
     */
    fun subscribe()

    /**
     * Call it to tell provider socket unsubscribe success.
     */
    fun onUnsubscribed()

    /**
     * Call it to tell provider socket unsubscribe failed.
     */
    fun onUnsubscribeFailed()

    /**
     * Unsubscribe provider.
     *
     * @param isImmediate
     * - true: forced close immediately.
     * - false: Closing the connection is not immediate. It will not disconnect until all sent frames have been processed.
     */
    fun unsubscribe(isImmediate: Boolean)

    /**
     * Call it to tell provider socket subscribe success.
     *
     * @param providerId provider id
     */
    fun onSubscribed(providerId: Long)

    /**
     * Call it to tell provider socket subscribe failed.
     */
    fun onSubscribeFailed()

    /**
     * Turns the fields after the provider id into domain information.
     */
    fun onInformation(informationRaw: List<String>): AdditionalInformation

    /**
     * The exception may be null when no cause is known.
     */
    fun onFailed(exception: WebSocketException?)

    /**
     * Reset [state] to non-subscribe.
     */
    fun onRecoverState()

    /**
     * Cleaning everything.
     */
    fun release()
}
