/*
 * Derives amplitude, estimated full-day volume and estimate-to-yesterday ratio from quote values,
 * giving NaN or 0 when an input is missing.
 */
package com.privovio.androidflowbii.util

import com.privovio.androidflowbii.extension.toMinutesOfDay

/**
 * 振幅 (%): (最高 - 最低) / 昨收 * 100, 缺值為 NaN
 */
fun toAmplitude(high: Double?, low: Double?, settlementPrice: Double?): Double {
    if (high == null || low == null || settlementPrice == null) return Double.NaN
    return (high - low) / settlementPrice * 100
}

/**
 * 預估全日成交量: 目前累積量乘上 [FlowBiiConstant.ESTIMATED_RATIO_LIST] 中該 5 分鐘格 (09:05 起) 的倍數
 */
fun Long?.toEstimatedQty(timeMillis: Long?): Long {
    if (this == null || timeMillis == null) return 0L
    // With 545 as 09:05 in minutes of day, 10:00 (600) gives slot 11 and ratio 54 / 12 = 4.5, so a
    // volume of 1000 becomes 4500; earlier times clamp to slot 0, later ones to the last slot.
    val index = ((timeMillis.toMinutesOfDay() - 545) / 5)
        .coerceIn(0, FlowBiiConstant.ESTIMATED_RATIO_LIST.lastIndex)
    return (this * FlowBiiConstant.ESTIMATED_RATIO_LIST[index]).toLong()
}

/**
 * Each wrapper would compile to the same JVM signature as its extension, so it gets another JVM
 * name.
 */
@JvmName("estimatedQtyOf")
fun toEstimatedQty(totalVolume: Long?, timeMillis: Long?): Long = totalVolume.toEstimatedQty(timeMillis)

/**
 * 估量比: 預估量 / 昨日量, 昨日量缺或為 0 時為 NaN
 */
fun Long.toReferenceRate(lastDayVolume: Long?): Double {
    if (lastDayVolume == null || lastDayVolume == 0L) return Double.NaN
    return this.toDouble() / lastDayVolume
}

@JvmName("referenceRateOf")
fun toReferenceRate(estimatedQty: Long, lastDayVolume: Long?): Double = estimatedQty.toReferenceRate(lastDayVolume)
