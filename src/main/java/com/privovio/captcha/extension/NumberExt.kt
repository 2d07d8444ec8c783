package com.privovio.captcha.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * convert dp to px
 */
fun Number.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * convert sp to px
 */
fun Number.spToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * convert sp to px
 */
@JvmName("spToPxOf")
fun spToPx(value: Number): Float = value.spToPx()
