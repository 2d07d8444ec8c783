// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry the build
// uses serves: one bar, with only the members the project calls.
package com.github.mikephil.charting.data

/**
 * A bar at [x] of height [y].
 */
open class BarEntry(
    x: Float,
    y: Float,
    data: Any? = null
) : Entry(x, y, data)
