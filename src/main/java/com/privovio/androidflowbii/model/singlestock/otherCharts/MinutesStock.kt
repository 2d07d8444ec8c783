/*
 * Holds one bar's open, high, low, nullable close, tick volume and millisecond deal time.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

data class MinutesStock(
    val timeTick: Int,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double?,
    val tickVolume: Long,
    val dealTimeMilli: Long
)
