// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry the build
// uses serves: one candle, with only the members the project calls.
package com.github.mikephil.charting.data

/**
 * A candle at [x]: its shadow from [shadowLow] to [shadowHigh], its body from [open] to [close];
 * the plotted value is the middle of the shadow.
 */
open class CandleEntry(
    x: Float,
    val shadowHigh: Float,
    val shadowLow: Float,
    val open: Float,
    val close: Float,
    data: Any? = null
) : Entry(x, (shadowHigh + shadowLow) / 2f, data)
