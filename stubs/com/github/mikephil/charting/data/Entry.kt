// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry the build
// uses serves: one chart point, with only the members the project calls.
package com.github.mikephil.charting.data

/**
 * A point of a chart: position [x], value [y] and any attached [data].
 */
open class Entry(
    val x: Float,
    val y: Float,
    val data: Any? = null
)
