/*
 * Carries one point's price, volume and highlight values for the real-time chart, each NaN until
 * known, and maps the highlight line types to their values.
 */
package com.privovio.androidflowbii.model.singlestock.realtimeChart

import com.privovio.androidflowbii.model.singlestock.ChartInfoType

/**
 * 即時走勢圖要highlight的資訊
 */
data class RealTimeHighLightInfo(
    val open: Float = Float.NaN,
    val high: Float = Float.NaN,
    val low: Float = Float.NaN,
    val close: Float = Float.NaN,
    /** 昨收 */
    val settlementPrice: Float = Float.NaN,
    val volume: Float = Float.NaN,
    val average: Float = Float.NaN,
    val largeVolumeHigh: Float = Float.NaN,
    val largeVolumeLow: Float = Float.NaN
) {

    fun getDataFromType(type: ChartInfoType): Float {
        // Any other ChartInfoType gets NaN, the same as a value not yet known.
        return when (type) {
            ChartInfoType.AVERAGE_PRICE -> average
            ChartInfoType.BIG_VOLUME_HIGH -> largeVolumeHigh
            ChartInfoType.BIG_VOLUME_LOW -> largeVolumeLow
            else -> Float.NaN
        }
    }
}
