/*
 * Bar chart entry that keeps its x, y, time and a rate, and stores timeMillis as the entry's data.
 */
package com.privovio.androidflowbii.model.singlestock

import com.github.mikephil.charting.data.BarEntry

class CustomBarEntry(
    val entryX: Float,
    val entryY: Float,
    val timeMillis: Long,
    val rate: Double = 0.0
) : BarEntry(entryX, entryY, timeMillis)
