/*
 * Converts between a raw field list and a LiquidationSignal, where field 0 is the market type and
 * field 1 the flow group, both as integers.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.FlowGroup
import com.privovio.domain_additionalinformation.data.LiquidationSignal
import com.privovio.domain_additionalinformation.data.MarketType

/**
 * Implement parse raw information to [LiquidationSignal].
 */
@Deprecated(
    message = "Will Deprecate at version 3.2.0",
    replaceWith = ReplaceWith(
        expression = "Use MarketDataCacheValidTimeDataParserImpl to parse MarketDataCacheValidTime",
        imports = ["MarketDataCacheValidTimeDataParserImpl"]
    )
)
class LiquidationSignalDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>): AdditionalInformation {
        // A missing or non-integer field becomes -1 before the lookup; what that maps to is
        // decided by MarketType.getType, as FlowGroup.getGroup does below.
        val marketTypeInt = informationRaw.getOrNull(0)?.toIntOrNull() ?: -1
        val marketType = MarketType.getType(marketTypeInt)
        val flowGroupInt = informationRaw.getOrNull(1)?.toIntOrNull() ?: -1
        val flowGroup = FlowGroup.getGroup(flowGroupInt)
        return LiquidationSignal(
            marketType = marketType,
            flowGroup = flowGroup
        )
    }

    override fun toOrigin(information: AdditionalInformation): List<String> {
        // Other AdditionalInformation subtypes throw ClassCastException. The output writes each
        // enum's type value in the same positions that parse reads.
        val liquidationSignal = information as LiquidationSignal
        return listOf(
            liquidationSignal.marketType.type.toString(),
            liquidationSignal.flowGroup.type.toString()
        )
    }
}
