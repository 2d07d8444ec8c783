// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, one bar.
package com.github.mikephil.charting.data

/**
 * A bar at [x] of height [y].
 */
open class BarEntry(
    x: Float,
    y: Float,
    data: Any? = null
) : Entry(x, y, data)
