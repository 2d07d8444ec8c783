/*
 * Returns a MarketDataCacheValidTime's commodity type name as its target; other
 * AdditionalInformation subtypes fail the cast with ClassCastException.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime

class MarketDataCacheValidTimeTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String {
        return (information as MarketDataCacheValidTime).commodityTypeName
    }
}
