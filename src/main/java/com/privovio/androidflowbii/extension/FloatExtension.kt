/*
 * Float counterparts of the Double price formatter and change color, with the same 500 and 50
 * thresholds and the same red-up, green-down mapping. NaN prints "-" as a price and, failing both
 * comparisons, takes white as a color.
 */
package com.privovio.androidflowbii.extension

import com.privovio.androidflowbii.R
import java.math.RoundingMode
import java.text.DecimalFormat

fun Float.toStockPriceFormat(): String {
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

fun Float.getPriceChangeColor(): Int {
    return when {
        this > 0 -> R.color.main_text_red
        this < 0 -> R.color.main_text_green
        else -> R.color.white
    }
}
