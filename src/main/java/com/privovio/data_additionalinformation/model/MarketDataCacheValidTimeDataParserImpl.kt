/*
 * Maps between a raw field list and MarketDataCacheValidTime, in the order expired time, commodity
 * type name, start time.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime

/**
 * Implement parse raw information to [MarketDataCacheValidTime].
 */
class MarketDataCacheValidTimeDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>): AdditionalInformation {
        // Missing or non-numeric times become 0 and a missing name becomes empty, so a short list
        // such as ["5"] gives expired 5, name "" and start 0.
        val expiredLong = informationRaw.getOrNull(0)?.toLongOrNull() ?: 0L
        val commodityTypeName = informationRaw.getOrNull(1).orEmpty()
        val startTimeLong = informationRaw.getOrNull(2)?.toLongOrNull() ?: 0L
        return MarketDataCacheValidTime(
            commodityTypeName = commodityTypeName,
            expiredTime = expiredLong,
            startTime = startTimeLong
        )
    }

    override fun toOrigin(information: AdditionalInformation): List<String> {
        // Throws ClassCastException for any other AdditionalInformation subtype.
        val validTime = information as MarketDataCacheValidTime
        return listOf(
            validTime.expiredTime.toString(),
            validTime.commodityTypeName,
            validTime.startTime.toString()
        )
    }
}
