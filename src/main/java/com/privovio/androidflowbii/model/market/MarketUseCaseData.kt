/*
 * Holds market screen state: close and liquidation flags, an UpperInfo quote snapshot and chart
 * entries. UpperInfo prices default to NaN, which getStockPriceFormat maps to NEUTRALITY.
 */
package com.privovio.androidflowbii.model.market

import com.privovio.androidflowbii.R
import com.github.mikephil.charting.data.Entry

data class MarketUseCaseData(
    val isMarketClose: Boolean = false,
    val isLiquidation: Boolean = false,
    val upperInfo: UpperInfo = UpperInfo(),
    val chartDatas: List<Entry> = listOf()
) {
    data class UpperInfo(
        val commKey: String = "",
        val serialNumber: Long = 0L,
        val price: Double = Double.NaN,
        val priceChange: Double = Double.NaN,
        val priceChangeRate: Double = Double.NaN,
        val volume: Long = 0L,
        val volumeColor: Int = R.color.white,
    )
}
