/*
 * Classifies and parses raw WebSocket text. Subscribe and unsubscribe results are recognised by a
 * case-insensitive prefix, and data messages by a leading digit. Both kinds are comma-separated
 * with a provider id first. The two response parsers drop that field and decode the rest as JSON
 * with the injected Gson.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.data.AdditionalInformationSubscribeResponse
import com.privovio.data_additionalinformation.data.AdditionalInformationUnsubscribeResponse
import com.google.gson.Gson

internal class AdditionalInformationWebSocketMessageHandlerImpl(
    private val gson: Gson
) : AdditionalInformationWebSocketMessageHandler {

    companion object {
        const val SUBSCRIBE_MESSAGE = "SubscribeChooseColumnsResult"
        const val UNSUBSCRIBE_MESSAGE = "UnsubscribeChooseColumnsResult"
    }

    /**
     * Neither prefix starts the other, so the branch order does not matter; for example,
     * "unsubscribechoosecolumnsresult,{...}" gives false.
     */
    override fun isSubscribe(message: String): Boolean? {
        return when {
            message.startsWith(
                prefix = SUBSCRIBE_MESSAGE,
                ignoreCase = true
            ) -> {
                true
            }

            message.startsWith(
                prefix = UNSUBSCRIBE_MESSAGE,
                ignoreCase = true
            ) -> {
                false
            }

            else -> {
                null
            }
        }
    }

    /**
     * Blank input gives null. "123,x" gives false and "Subscribe..." gives true; leading
     * whitespace counts as a non-digit, so it gives true.
     */
    override fun isSubscription(message: String): Boolean? {
        var check: Boolean? = null
        //If message isn't blank.
        if (message.isBlank().not()) {
            //First letter is not digit -> subscription message
            check = message.first().isDigit().not()
        }
        return check
    }

    override fun parseToProviderIdWithInformationRaw(message: String): Pair<Long, List<String>>? {
        val split = message.split(',')
        if (split.isEmpty()) {
            return null
        }

        //The first index is provider id.
        val providerId = split.firstOrNull()?.toLongOrNull() ?: return null

        // Fields after the id are kept as they are, so "42" yields (42, []) and "42,a,,b" yields
        // (42, [a, "", b]); a non-numeric first field returns null instead.
        val informationRaw = split.subList(1, split.size)
        return providerId to informationRaw
    }

    override fun parseToSubscribeResponse(message: String): AdditionalInformationSubscribeResponse? {
        val cleanMessage = removeProviderId(message) ?: return null
        return gson.fromJson(cleanMessage, AdditionalInformationSubscribeResponse::class.java)
    }

    override fun parseToUnsubscribeResponse(message: String): AdditionalInformationUnsubscribeResponse? {
        val cleanMessage = removeProviderId(message) ?: return null
        return gson.fromJson(cleanMessage, AdditionalInformationUnsubscribeResponse::class.java)
    }

    /**
     * @return null if message only has provider id
     *
     * The message that removed provider id
     */
    private fun removeProviderId(message: String): String? {
        // A message with no comma yields null. Otherwise every field after the first is rejoined
        // with commas, so commas inside the JSON body are kept.
        val split = message.split(',')
        return if (split.size == 1) {
            null
        } else split.subList(1, split.size).joinToString(separator = ",")
    }
}
