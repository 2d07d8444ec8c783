/*
 * Picks volume and price-change colors, and turns epoch milliseconds into GMT+8 clock values.
 */
package com.privovio.androidflowbii.extension

import com.privovio.androidflowbii.R
import java.util.Calendar
import java.util.TimeZone

/**
 * A null previous volume leaves nothing to compare against, so the color stays white, as it does
 * for equal volumes.
 */
fun Long.getVolumeColor(lastDayVolume: Long?): Int {
    return if (lastDayVolume != null) {
        when {
            this > lastDayVolume -> R.color.main_text_red
            this < lastDayVolume -> R.color.main_text_green
            else -> R.color.white
        }
    } else {
        R.color.white
    }
}

fun Long.toHourOfDay(): Int {
    return Calendar.getInstance()
        .apply {
            timeZone = TimeZone.getTimeZone("GMT+8")
            timeInMillis = this@toHourOfDay
        }
        .get(Calendar.HOUR_OF_DAY)
}

/**
 * Counts minutes since GMT+8 midnight, so 09:30 gives 9 * 60 + 30 = 570.
 */
fun Long.toMinutesOfDay(): Int {
    val calendar = Calendar.getInstance()
        .apply {
            timeZone = TimeZone.getTimeZone("GMT+8")
            timeInMillis = this@toMinutesOfDay
        }
    val minutes = calendar.get(Calendar.MINUTE)
    val hours = calendar.get(Calendar.HOUR_OF_DAY)
    return hours * 60 + minutes
}

fun Long.getPriceChangeColor(): Int {
    return when {
        this > 0 -> R.color.main_text_red
        this < 0 -> R.color.main_text_green
        else -> R.color.white
    }
}
