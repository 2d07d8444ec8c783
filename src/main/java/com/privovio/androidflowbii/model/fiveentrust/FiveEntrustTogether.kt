/*
 * Groups SingleEntrust entries with total buy and sell volumes, which default to empty and zero.
 */
package com.privovio.androidflowbii.model.fiveentrust

import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

data class FiveEntrustTogether(
    val entrustList: List<SingleEntrust> = emptyList(),
    val totalBuyVolume: Long = 0,
    val totalSellVolume: Long = 0
)
