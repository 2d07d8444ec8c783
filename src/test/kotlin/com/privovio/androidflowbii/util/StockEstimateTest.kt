/*
 * Checks three stock formulas: amplitude, a day's volume estimated from the time traded so far,
 * and that estimate's ratio to the previous day's volume. taipeiTime() builds a clock time on one
 * fixed day in GMT+8.
 */
package com.privovio.androidflowbii.util

import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StockEstimateTest {

    private fun taipeiTime(hour: Int, minute: Int): Long =
        Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
            set(2021, Calendar.DECEMBER, 24, hour, minute, 0)
        }.timeInMillis

    @Test
    fun amplitudeIsTheDayRangeOverTheSettlementPrice() {
        // The day's range 105 − 95 = 10 over the settlement price 100 gives 10.0, a percentage. A
        // missing low gives NaN rather than an exception.
        assertEquals(10.0, toAmplitude(105.0, 95.0, 100.0), 1e-9)
        assertTrue(toAmplitude(105.0, null, 100.0).isNaN())
    }

    @Test
    fun volumeIsEstimatedFromTheFiveMinuteSlotAndComparedWithYesterday() {
        // 09:30 is the sixth slot: 30 of the 270 minutes have traded, so the day is 9 times that.
        val estimated = toEstimatedQty(1_000L, taipeiTime(9, 30))
        assertEquals(9_000L, estimated)
        // Before the first slot and after the close the nearest slot is used.
        assertEquals(54_000L, 1_000L.toEstimatedQty(taipeiTime(9, 1)))
        assertEquals(1_000L, 1_000L.toEstimatedQty(taipeiTime(14, 30)))

        // 9,000 estimated over 3,000 yesterday gives 3.0. Zero or no volume yesterday gives NaN
        // instead of a division error.
        assertEquals(3.0, estimated.toReferenceRate(lastDayVolume = 3_000L), 1e-9)
        assertTrue(toReferenceRate(estimated, 0L).isNaN())
        assertTrue(toReferenceRate(estimated, null).isNaN())
    }
}
