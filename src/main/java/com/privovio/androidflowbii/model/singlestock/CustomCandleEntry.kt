/*
 * Candle entry that keeps its prices under named fields. High, low, open and close are passed in
 * the order CandleEntry expects, with timeMillis as the data.
 */
package com.privovio.androidflowbii.model.singlestock

import com.github.mikephil.charting.data.CandleEntry

data class CustomCandleEntry(
    val index: Float,
    val timeMillis: Long,
    val openPrice: Float,
    val highestPrice: Float,
    val lowestPrice: Float,
    val closingPrice: Float,
    val timeTick: Int? = 0
) : CandleEntry(index, highestPrice, lowestPrice, openPrice, closingPrice, timeMillis)
