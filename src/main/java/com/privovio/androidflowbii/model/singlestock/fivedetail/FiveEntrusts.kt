/*
 * Snapshot of one stock's buy and sell entrust lists with separate buy and sell volume totals and
 * an upperInfo value.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData

data class FiveEntrusts(
    val stockKey: String,
    val buyList: List<SingleEntrust>,
    val sellList: List<SingleEntrust>,
    val totalFiveEntrustBuyVolume: Long,
    val totalFiveEntrustSellVolume: Long,
    val upperInfo: StockCalculationTargetData
)
