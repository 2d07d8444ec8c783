package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import kotlinx.coroutines.flow.Flow

/**
 * Both calls return a Flow. For minute K data, time is a cutoff in milliseconds, and only data
 * before it is wanted.
 */
interface KLineUseCase {

    /**
     * 歷史日K/周K取得
     * @param stockKey 股票代碼
     * @param type 日k/周k
     */
    suspend fun getDayWeekKChartFlow(
        stockKey: String,
        type: SingleStockSubPageType
    ): Flow<KLineChartViewData>

    /**
     * 取得指定分鐘K歷史資料
     * @param stockKey 股票代碼
     * @param time 需要拿的時間點之前(格式毫秒)
     */
    suspend fun getMinuteKHistoryData(
        stockKey: String,
        minuteInterval: Int,
        fetchCount: Int,
        time: Long
    ): Flow<List<KDataItem>>
}
