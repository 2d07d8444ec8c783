package com.privovio.loginlibrary.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * Extension to convert a [Number] value from dp to pixel.
 *
 * @return The converted value in pixels.
 */
fun Number.dpToPx(): Float {
    // Uses system display metrics, not the app context's. For example, 4.dpToPx() returns 8f at a
    // density of 2.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * Extension to convert a [Number] value from sp to pixel.
 *
 * @return The converted value in pixels.
 */
fun Number.spToPx(): Float {
    // The result scales with the system font size setting as well as density.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}
