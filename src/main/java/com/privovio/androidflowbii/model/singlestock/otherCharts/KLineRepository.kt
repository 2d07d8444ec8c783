/*
 * Declares the source of candlestick history: day and week prices as a flow, minute bars as a
 * single result.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.view.singlestock.kline.KLinePrice
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem

import kotlinx.coroutines.flow.Flow

interface KLineRepository {

    /**
     * Delivers price lists through a Flow, so values may arrive over time rather than once.
     */
    suspend fun getDayWeekKHistoryPrice(
        stockKey: String,
        timeRange: Int,
        dataCount: Int
    ): Flow<List<KLinePrice>>

    /**
     * Failures come back inside Result instead of being thrown.
     */
    suspend fun getMinuteKHistoryData(
        stockKey: String,
        minuteInterval: Int,
        fetchCount: Int,
        time: Long
    ): Result<List<KDataItem>>
}
