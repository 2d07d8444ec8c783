/*
 * Converts yyyyMMdd strings, either to yyyy/MM/dd display text or to epoch milliseconds parsed in
 * GMT+8.
 */
package com.privovio.androidflowbii.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 時間字串轉回來時的改變
 */
fun String.toDateWithYear(): String {
    // Any of the caught parse failures yields an empty string instead of throwing. Both formats
    // use the device's default locale.
    return try {
        val dateStr = SimpleDateFormat("yyyyMMdd" ,Locale.getDefault()).parse(this)
        dateStr?.run {
            SimpleDateFormat("yyyy/MM/dd" ,Locale.getDefault()).format(dateStr)
        }
    } catch (e: ParseException) {
        ""
    } catch (e : NullPointerException) {
        ""
    }
    catch (e : IllegalArgumentException) {
        ""
    }
    .orEmpty()
}

fun String.toTimeMillis(): Long =
    try {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
            .apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
                parse(this@toTimeMillis)
            }
        // The result is read from the formatter's own calendar after parse, not from the Date that
        // parse returns. Only ParseException is caught, and it gives 0.
        sdf.calendar.timeInMillis
    } catch (e: ParseException) {
        0L
    }
