/*
 * Maps between a raw field list and Signal, in the order isMeet, commKey, signalTime, channelId.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * Implement parse raw information to [Signal].
 */
internal class SignalDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>): AdditionalInformation {
        // toBoolean is true only for "true" in any case, so "1" or "yes" give false.
        val isMeet = informationRaw.getOrNull(0)?.toBoolean() ?: false
        val commKey = informationRaw.getOrNull(1).orEmpty()
        // A missing or non-numeric time becomes Long.MIN_VALUE, which toOrigin writes back as that
        // number rather than as an empty field.
        val signalTime = informationRaw.getOrNull(2)?.toLongOrNull() ?: Long.MIN_VALUE
        val channelId = informationRaw.getOrNull(3).orEmpty()
        return Signal(
            commKey = commKey,
            channelId = channelId,
            isMeet = isMeet,
            signalTime = signalTime
        )
    }

    override fun toOrigin(information: AdditionalInformation): List<String> {
        val signal = information as Signal
        return listOf(
            signal.isMeet.toString(),
            signal.commKey,
            signal.signalTime.toString(),
            signal.channelId
        )
    }
}
