/*
 * Computes the expiry instant of a cache entry from the current time and a CacheStrategy.
 * getExpiredTime works on a clone, so the caller's calendar is never changed. The periodic
 * strategies share nextAfter, which moves to the period start and adds the offset. If that result
 * is not in the future, it steps one more period.
 */
package com.privovio.data_additionalinformation.model.storage

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.Calendar

/**
 * 依快取策略計算過期時間
 */
class CacheTimeCalculator {

    /**
     * 計算過期時間
     *
     * [CacheStrategy.Exactly] 為指定時間, [CacheStrategy.Plus] 為現在加上時間段;
     * [CacheStrategy.OneDay], [CacheStrategy.OneWeek], [CacheStrategy.OneMonth] 為下一個
     * 日/週/月起點加上時間段, 起點依 [currentTime] 的時區計算。
     *
     * @param currentTime 目前時間
     * @param strategy 快取策略
     * @return 過期時間
     */
    fun getExpiredTime(currentTime: Calendar, strategy: CacheStrategy): Calendar {
        val expiredTime = currentTime.clone() as Calendar
        val range = strategy.timeUnit.toMillis(strategy.reviseTimeRange)
        when (strategy) {
            is CacheStrategy.Exactly -> expiredTime.timeInMillis = strategy.timeInMillis
            is CacheStrategy.Plus -> expiredTime.timeInMillis = currentTime.timeInMillis + range
            is CacheStrategy.OneDay -> expiredTime.nextAfter(currentTime, range, Calendar.DAY_OF_MONTH) {
                it.toStartOfDay()
            }
            is CacheStrategy.OneWeek -> expiredTime.nextAfter(currentTime, range, Calendar.WEEK_OF_YEAR) {
                it.toStartOfDay()
                // The week start follows the calendar's firstDayOfWeek setting.
                it.set(Calendar.DAY_OF_WEEK, it.firstDayOfWeek)
            }
            is CacheStrategy.OneMonth -> expiredTime.nextAfter(currentTime, range, Calendar.MONTH) {
                it.toStartOfDay()
                it.set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return expiredTime
    }

    /**
     * Moves this calendar to the start of the current period plus [range]; when that is not
     * later than [currentTime], one more period of [field] is added.
     */
    private fun Calendar.nextAfter(
        currentTime: Calendar,
        range: Long,
        field: Int,
        toPeriodStart: (Calendar) -> Unit
    ) {
        // Example for OneDay with a 6-hour offset. At 08:00, the day start plus 6 h is 06:00,
        // which is not after 08:00, so the result becomes 06:00 the next day. At 05:00, the result
        // is 06:00 the same day.
        toPeriodStart(this)
        timeInMillis += range
        // after is strict, so a result equal to currentTime also moves on to the next period.
        if (!after(currentTime)) {
            // The period start is taken again because timeInMillis now includes the offset; add
            // rolls larger fields over, for example from 31 January into February.
            toPeriodStart(this)
            add(field, 1)
            timeInMillis += range
        }
    }

    private fun Calendar.toStartOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
