/*
 * Bundles the series a candlestick chart draws: candles, four moving-average lines and volume
 * bars.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.model.singlestock.CustomBarEntry
import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * Every list defaults to empty. Nothing here keeps their lengths or x positions aligned with each
 * other.
 */
data class KLineChartViewData(
    val kLineEntries: List<CustomCandleEntry> = emptyList(),
    val ma10Entries: List<Entry> = emptyList(),
    val ma20Entries: List<Entry> = emptyList(),
    val ma30Entries: List<Entry> = emptyList(),
    val ma40Entries: List<Entry> = emptyList(),
    val volumeEntries: List<CustomBarEntry> = emptyList()
)
