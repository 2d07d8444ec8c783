// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, one candle.
package com.github.mikephil.charting.data

/**
 * A candle at [x]: its shadow from [low] to [high], its body from [open] to [close]; the plotted
 * value is the middle of the shadow.
 */
open class CandleEntry(
    x: Float,
    val high: Float,
    val low: Float,
    val open: Float,
    val close: Float,
    data: Any? = null
) : Entry(x, (high + low) / 2f, data)
