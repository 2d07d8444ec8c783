/*
 * Translates each data source's side code into a DealState for the Deal builders.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail

import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.DetailInfo

internal fun fromTransactionForm(data: StockCalculationTargetData): DealState {
    // Any transactionForm other than 0 or 1 becomes Neutral.
    return when (data.transactionForm) {
        0 -> DealState.Bid
        1 -> DealState.Ask
        else -> DealState.Neutral
    }
}

internal fun fromDealInfoSet(dealInfoSet: DetailInfo): DealState {
    return when {
        dealInfoSet.buyOrSell == 0.toByte() -> DealState.Bid
        dealInfoSet.buyOrSell == 1.toByte() -> DealState.Ask
        dealInfoSet.buyOrSell == 2.toByte() -> DealState.Neutral
        // For a buyOrSell code other than 0, 1 or 2, the side comes from prices: a zero ask gives
        // Ask first, then a zero bid gives Bid, and a trade at the ask price gives Ask.
        dealInfoSet.sellPrice == 0.0 -> DealState.Ask
        dealInfoSet.buyPrice == 0.0 -> DealState.Bid
        dealInfoSet.sellPrice == dealInfoSet.tradePrice -> DealState.Ask
        else -> DealState.Bid
    }
}
