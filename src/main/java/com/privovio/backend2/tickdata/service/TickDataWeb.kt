package com.privovio.backend2.tickdata.service

import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import com.privovio.backend2.tickdata.service.api.getmachartdata.MaDataItem
import com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage.MultipleMovingAverageData

/**
 * 分K與均線資料
 */
interface TickDataWeb {
    /**
     * 取得K線資料
     */
    suspend fun getKChartData(
        userId: Long,
        cmoneyTicker: String,
        skipCount: Int,
        takeCount: Int
    ): Result<List<KDataItem>>

    /**
     * 取得均線資料
     */
    suspend fun getMAData(
        userId: Long,
        cmoneyTicker: String,
        skipCount: Int,
        takeCount: Int
    ): Result<List<MaDataItem>>

    /**
     * 取得多條均線資料
     */
    suspend fun getMultipleMovingAverage(
        userId: Long,
        cmoneyTicker: String,
        first: Int,
        second: Int,
        maItems: List<Int>
    ): Result<List<MultipleMovingAverageData>>
}
