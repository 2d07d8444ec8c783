/*
 * Converts dp or sp values to pixels with the system-wide display metrics.
 */
package com.privovio.tools_android.extension

import android.content.res.Resources
import android.util.TypedValue

fun Number.dpToPx(): Float {
    // Example: 16 dp at density 2.0 yields 32f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun Number.spToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}
