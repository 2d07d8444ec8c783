/*
 * Models cache strategies as a closed set of variants, each overriding only the time properties it
 * carries while the rest keep the base defaults of zero and milliseconds. OneDay, OneWeek and
 * OneMonth validate their range in init, so an out-of-range instance cannot be constructed.
 */
package com.privovio.domain_additionalinformation.data.storage

import java.util.concurrent.TimeUnit

/**
 * 快取策略
 * */
sealed class CacheStrategy{

     /**
      * Only Exactly overrides this; other variants report 0.
      */
     open val timeInMillis: Long = 0L

     /**
      * Exactly leaves this at 0.
      */
     open val reviseTimeRange: Long = 0L

     /**
      * Exactly keeps MILLISECONDS; other variants take the unit from their constructor.
      */
     open val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    /**
     * 正確時間
     * */
    data class Exactly(override val timeInMillis: Long): CacheStrategy()

    /**
     * 一日快取策略
     *
     * 時間段須介於0到一天之間,不支援以天為時間單位
     *
     * @param reviseTimeRange 時間段
     * @param timeUnit 時間單位
     * */
    data class OneDay(override val reviseTimeRange: Long, override val timeUnit: TimeUnit): CacheStrategy(){

        init {
            when(timeUnit){
                // DAYS is rejected outright, so one day must be written as 24 HOURS.
                TimeUnit.DAYS ->  throw IllegalArgumentException("Not Support Time Unit.")
                else -> {
                    // Converting to milliseconds lets every unit share one bound, e.g. 90 MINUTES
                    // becomes 5400000, under 86400000; a huge value saturates to Long.MAX_VALUE
                    // and fails the upper check.
                    val current = timeUnit.toMillis(reviseTimeRange)
                    if (current < 0) throw IllegalArgumentException("TimeRange ($current) must over or equal Zero.")
                    // Inclusive bound: 24 HOURS passes, 25 HOURS throws.
                    if (current > TimeUnit.DAYS.toMillis(1)){
                        throw IllegalArgumentException("TimeRange ($current) is over strategy support, please check your cache strategy.")
                    }
                }
            }
        }

        companion object
    }

    /**
     * 一週快取策略
     *
     * 時間段須介於0到七天之間
     *
     * @param reviseTimeRange 時間段
     * @param timeUnit 時間單位
     * */
    data class OneWeek(override val reviseTimeRange: Long, override val timeUnit: TimeUnit): CacheStrategy(){

        init {
            // Unlike OneDay, DAYS is accepted: 7 DAYS passes, 8 throws.
            val current = timeUnit.toMillis(reviseTimeRange)
            if (current < 0) throw IllegalArgumentException("TimeRange ($current) must over or equal Zero.")
            if (current > TimeUnit.DAYS.toMillis(7)){
                throw IllegalArgumentException("TimeRange ($current) is over strategy support, please check your cache strategy.")
            }
        }

        companion object
    }

    /**
     * 一月快取策略
     *
     * 時間段須介於0到三十一天之間
     *
     * @param reviseTimeRange 時間段
     * @param timeUnit 時間單位
     * */
    data class OneMonth(override val reviseTimeRange: Long, override val timeUnit: TimeUnit): CacheStrategy(){
        init {
            val current = timeUnit.toMillis(reviseTimeRange)
            if (current < 0) throw IllegalArgumentException("TimeRange ($current) must over or equal Zero.")
            // The limit is fixed at 31 days whatever the month's length.
            if (current > TimeUnit.DAYS.toMillis(31)){
                throw IllegalArgumentException("TimeRange ($current) is over strategy support, please check your cache strategy.")
            }
        }

        companion object
    }

    /**
     * 設定Cache有效時間
     * */
    data class Plus(override val reviseTimeRange: Long, override val timeUnit: TimeUnit): CacheStrategy()
}
