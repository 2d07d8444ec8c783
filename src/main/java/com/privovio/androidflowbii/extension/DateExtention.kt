/*
 * Formats a Date as yyyyMMdd in GMT+8 only when it lies after the current moment; any past or
 * present date yields "-".
 */
package com.privovio.androidflowbii.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.getDateFormat() = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
    .apply { timeZone = TimeZone.getTimeZone("GMT+8") }
    .let {
        if (this.after(Date(System.currentTimeMillis()))) {
            it.format(this)
        } else {
            "-"
        }
    }
