/*
 * Declares the app's additional-information config helper as an abstract subclass of
 * AdditionalInformationConfigHelper, and names its information types through the @Helper
 * annotation. The informationClasses array lists eleven type classes covering stock, index and
 * futures data. The class itself adds no members.
 */
package com.privovio.androidflowbii.model.additionalInformation

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.IndexPreviousTotalVolume
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical
import com.privovio.common_additionalinformation.Helper
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper

/**
 * Entries are class literals. A new information type has to be added to this array for the
 * annotation to name it.
 */
@Helper(
    informationClasses = [
        StockCalculation::class,
        StockCommodity::class,
        CandleStickChartStock::class,
        StockEntrust::class,
        IndexCommodity::class,
        UglyTechnical::class,
        IndexCalculationTarget::class,
        FuturesCalculationTarget::class,
        IndexPreviousTotalVolume::class,
        CandleStickChartIndex::class,
        CandleStickChartFutures::class
    ]
)
/**
 * Being abstract with an empty body, this class cannot be instantiated directly and inherits
 * everything from AdditionalInformationConfigHelper.
 */
abstract class FlowBiiConfigHelper : AdditionalInformationConfigHelper()
