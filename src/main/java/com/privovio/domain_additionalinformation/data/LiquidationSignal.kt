/*
 * Deprecated signal pairing a market type with a flow group; it inherits compareTo, so it always
 * ranks as OLD_DATA.
 */
package com.privovio.domain_additionalinformation.data

@Deprecated(
    message = "Will Deprecate at version 3.2.0",
    replaceWith = ReplaceWith(
        imports = ["MarketDataCacheValidTime"],
        expression = "Change to use MarketDataCacheValidTime"
    )
)
class LiquidationSignal(
    val marketType: MarketType,
    val flowGroup: FlowGroup
) : AdditionalInformation() {

    override fun equals(other: Any?): Boolean {
        return if (other is LiquidationSignal) {
            marketType == other.marketType
            &&
            if (flowGroup == FlowGroup.UNKNOWN) true
            else flowGroup == other.flowGroup
        } else false
    }

    override fun hashCode(): Int {
        // E.g. TWO (2) with TSE (2) gives 31*2+2 = 64.
        var result = flowGroup.type
        result = 31 * result + marketType.type
        return result
    }

    companion object {
        const val TYPE_NAME = "ILiquidationSignal"
        val COLUMN_NAMES = listOf("市場類型", "流程群組")
    }
}
