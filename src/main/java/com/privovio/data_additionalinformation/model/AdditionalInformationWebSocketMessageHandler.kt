package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.data.AdditionalInformationSubscribeResponse
import com.privovio.data_additionalinformation.data.AdditionalInformationUnsubscribeResponse

/**
 * Parses raw socket text; each method returns null when the message is not of the kind it handles.
 */
interface AdditionalInformationWebSocketMessageHandler {

    /**
     * @return null if message is not relative to subscribe.
     *
     * true if subscribe
     *
     * false if unsubscribe
     */
    fun isSubscribe(message: String): Boolean?

    /**
     * Is message a subscription message.
     */
    fun isSubscription(message: String): Boolean?

    /**
     * Parse to message to [Pair.first] is provider id
     *
     * [Pair.second] is list of information raw
     *
     * @return null if message is not relative to subscription.
     */
    fun parseToProviderIdWithInformationRaw(message: String): Pair<Long, List<String>>?

    /**
     * Parse to subscribe response.
     */
    fun parseToSubscribeResponse(message: String): AdditionalInformationSubscribeResponse?

    /**
     * Parse to unsubscribe response.
     */
    fun parseToUnsubscribeResponse(message: String): AdditionalInformationUnsubscribeResponse?
}
