/*
 * Holds a map of stock keys to StockKeyName plus an expiry instant that defaults to twenty minutes
 * after construction. isExpired compares the current time against that instant.
 */
package com.privovio.androidflowbii.module.customgroup

import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import java.util.Calendar
import java.util.Locale

/**
 * 台股Key/股名暫存
 */
data class TwKeyNameMapCache(

    val value: Map<String, StockKeyName> = mapOf(),

    val expiredTime: Long = Calendar.getInstance(Locale.TAIWAN).apply {
        add(Calendar.MINUTE, VALID_TIME_RANGE_MINUTE)
    }.timeInMillis

) {
    companion object {
        /**
         * 暫存有效時間20分鐘
         */
        const val VALID_TIME_RANGE_MINUTE = 20
    }

    /**
     * 暫存有效時間截止
     */
    private val expiredCalendar = Calendar.getInstance(Locale.TAIWAN).apply {
        timeInMillis = expiredTime
    }

    /**
     * 判斷是否過期
     */
    fun isExpired(): Boolean {
        val nowCalendar = Calendar.getInstance(Locale.TAIWAN)
        // The check is strictly after, so a call at exactly the expiry millisecond still counts as
        // valid.
        return nowCalendar.after(expiredCalendar)
    }

}
