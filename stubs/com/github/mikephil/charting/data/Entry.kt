// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, one chart point.
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable

/**
 * A point of a chart: position [x], value [y] and any attached [data]; no [icon] is ever set.
 */
open class Entry(
    val x: Float,
    val y: Float,
    val data: Any? = null
) {
    /**
     * Fixed null, unlike MPAndroidChart's settable icon.
     */
    val icon: Drawable? = null
}
