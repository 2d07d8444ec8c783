/*
 * Stores one candle's open, high, low, close and volume with its four moving averages, for
 * highlighting on a chart.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.model.singlestock.ChartInfoType

/**
 * 要highlight的資訊
 */
data class HighLightInfo(
    val open: Float,
    val high: Float,
    val low: Float,
    val close: Float,
    val volume: Float,
    val ma10: Float,
    val ma20: Float,
    val ma30: Float,
    val ma40: Float
) {

    /**
     * Only MA10 to MA40 map to a stored value. Every other type yields Float.NaN, even though OHLC
     * and volume are held here.
     */
    fun getDataFromType(type: ChartInfoType): Float {
        return when (type) {
            ChartInfoType.MA10 -> ma10
            ChartInfoType.MA20 -> ma20
            ChartInfoType.MA30 -> ma30
            ChartInfoType.MA40 -> ma40
            else -> Float.NaN
        }
    }

}
