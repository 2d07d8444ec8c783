package com.privovio.androidflowbii.model.singlestock.realtimeChart

import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.privovio.androidflowbii.model.singlestock.CustomLineEntry
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 1分k圖資料
 */
data class OneMinuteChartViewData(
    val priceLineEntries: List<CustomLineEntry> = emptyList(),
    val kLineEntries: List<CustomCandleEntry> = emptyList(),
    val averageEntries: List<Entry> = emptyList(),
    val largeVolumeHighEntries: List<Entry> = emptyList(),
    val largeVolumeLowEntries: List<Entry> = emptyList(),
    val volumeEntries: List<BarEntry> = emptyList()
)
