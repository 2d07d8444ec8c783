/*
 * Gives a LiquidationSignal's target as its market type turned into a string.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.LiquidationSignal

@Deprecated(
    message = "Will Deprecate at version 3.2.0",
    replaceWith = ReplaceWith(
        expression = "Use MarketDataCacheValidTimeTargetFinderImpl to get target from MarketDataCacheValidTime",
        imports = ["MarketDataCacheValidTimeTargetFinderImpl"]
    )
)
class LiquidationSignalTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String {
        // Casts, so any other AdditionalInformation subtype throws ClassCastException; the string
        // comes from MarketType's toString, not from the type field that toOrigin writes.
        return (information as LiquidationSignal).marketType.toString()
    }
}
