/*
 * Maps a Double to display text, drawables and colors. Positive values use red resources and
 * negative values use green, with a neutral resource for zero.
 */
package com.privovio.androidflowbii.extension

import com.privovio.androidflowbii.R
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Arrow icon for the sign of the value; null for NaN or zero.
 */
fun Double.getArrow(): Int? {
    if (isNaN()) {
        return null
    }
    return when {
        this > 0 -> R.drawable.icon_arrow_up
        this < 0 -> R.drawable.icon_arrow_down
        else -> null
    }
}

/**
 * Decimal places shrink as the price grows: 612.6 gives "613", 72.25 gives "72.3" and 12.125 gives
 * "12.13" with HALF_UP. Both thresholds are exclusive, so exactly 500.0 takes the "00.0" pattern
 * and prints "500.0".
 */
fun Double.toStockPriceFormat(): String {
    return if (this.isNaN()) {
        "-"
    } else {
        when {
            this > 500 -> "000"
            this > 50 -> "00.0"
            else -> "0.00"
        }.let {
            DecimalFormat(it).apply {
                roundingMode = RoundingMode.HALF_UP
            }.format(this)
        }
    }
}

/**
 * NaN fails both comparisons and falls through to the gray background, as zero does.
 */
fun Double.getMarqueeBackground(): Int {
    return when {
        this < 0 -> R.drawable.background_marquee_green
        this > 0 -> R.drawable.background_marquee_red
        else -> R.drawable.background_marquee_gray
    }
}

fun Double.getPriceChangeColor(): Int {
    return when {
        this > 0 -> R.color.main_text_red
        this < 0 -> R.color.main_text_green
        else -> R.color.white
    }
}

fun Double.getPriceChangeColorGray(): Int {
    return when {
        this > 0 -> R.color.main_text_red
        this < 0 -> R.color.main_text_green
        else -> R.color.gray_c
    }
}

/**
 * The comparison is against 1 rather than 0, so a ratio of 1.2 is red, 0.8 is green and exactly 1
 * is white.
 */
fun Double.getQtyReferenceColor(): Int {
    return when {
        this > 1 -> R.color.main_text_red
        this < 1 -> R.color.main_text_green
        else -> R.color.white
    }
}
