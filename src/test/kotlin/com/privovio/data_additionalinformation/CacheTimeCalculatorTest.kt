/*
 * Checks CacheTimeCalculator.getExpiredTime for each CacheStrategy from one fixed UTC instant, a
 * Wednesday at 10:00, and that it leaves the given calendar unchanged.
 */
package com.privovio.data_additionalinformation

import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class CacheTimeCalculatorTest {

    private val calculator = CacheTimeCalculator()

    /**
     * Months here are one-based and shifted for Calendar's zero-based months; clear removes
     * seconds and milliseconds, so the expected values compare exactly.
     */
    private fun utc(year: Int, month: Int, day: Int, hour: Int, minute: Int): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            // Monday as the first day of the week places the week's start on 13 May in the cases
            // below.
            firstDayOfWeek = Calendar.MONDAY
            set(year, month - 1, day, hour, minute)
        }

    private fun expiry(now: Calendar, strategy: CacheStrategy) =
        calculator.getExpiredTime(now, strategy).timeInMillis

    @Test
    fun eachStrategyGivesItsNextBoundary() {
        // Wednesday 2024-05-15 10:00 UTC.
        val now = utc(2024, 5, 15, 10, 0)
        val nowMillis = now.timeInMillis

        assertEquals(nowMillis + 90_000, expiry(now, CacheStrategy.Plus(90, TimeUnit.SECONDS)))
        assertEquals(1234L, expiry(now, CacheStrategy.Exactly(1234L)))
        // Offset still ahead today, then already passed today.
        assertEquals(utc(2024, 5, 15, 12, 0).timeInMillis, expiry(now, CacheStrategy.OneDay(12, TimeUnit.HOURS)))
        // 520 minutes is 08:40, already past at 10:00, so the expiry moves to the next day.
        assertEquals(utc(2024, 5, 16, 8, 40).timeInMillis, expiry(now, CacheStrategy.OneDay(520, TimeUnit.MINUTES)))
        // Week starts on Monday 2024-05-13.
        assertEquals(utc(2024, 5, 16, 0, 0).timeInMillis, expiry(now, CacheStrategy.OneWeek(3, TimeUnit.DAYS)))
        // Monday plus one day is Tuesday 14 May, already past, so the expiry is the next week's
        // Tuesday, the 21st.
        assertEquals(utc(2024, 5, 21, 0, 0).timeInMillis, expiry(now, CacheStrategy.OneWeek(1, TimeUnit.DAYS)))
        // The first of May plus one day is already past, so the expiry is the next month's second
        // day.
        assertEquals(utc(2024, 6, 2, 0, 0).timeInMillis, expiry(now, CacheStrategy.OneMonth(1, TimeUnit.DAYS)))
        // The given calendar is not changed.
        assertEquals(nowMillis, now.timeInMillis)
    }
}
