package com.privovio.androidflowbii.model.dtno

import com.privovio.androidflowbii.model.dtno.data.DtnoLastDayVolumeData
import com.privovio.androidflowbii.model.dtno.data.DtnoMonitorTarget
import com.privovio.androidflowbii.model.dtno.data.DtnoStockDayKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoStockWeekKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoTwaTotalTransactionAmount
import com.privovio.domain_additionalinformation.data.Signal

/**
 * Dtno Repository
 *
 */
interface DtnoRepository {

    /**
     * 零股觀變 chat bot
     *
     * 取得整天交易紀錄
     */
    suspend fun getStockDayTradingList(): Result<List<DtnoMonitorTarget>>

    /**
     * 買進賣出排行
     */
    suspend fun getBuyAndSellList(): Result<List<DtnoMonitorTarget>>

    /**
     * 0910洗盤偵測
     */
    suspend fun getBuyFirstList(): Result<List<DtnoMonitorTarget>>

    /**
     * 全標的 - 昨天成交區
     */
    suspend fun getAllTargetList(): Result<List<DtnoMonitorTarget>>

    /**
     * 昨日成交量
     */
    suspend fun getLastDayVolume(): Result<Map<String, DtnoLastDayVolumeData>>

    /**
     * 網友留意訊號
     */
    suspend fun getStockAttentionList(): Result<Map<String, List<Signal>>>

    /**
     * 歷史資料
     */
    suspend fun getDayHistoryData(stockKey: String): Result<List<DtnoStockDayKInfo>>

    /**
     * 歷史資料
     */
    suspend fun getWeekHistoryData(stockKey: String): Result<List<DtnoStockWeekKInfo>>

    /**
     * 即時成交價
     */
    suspend fun getTwaTransactionPrice(): Result<List<DtnoTwaTotalTransactionAmount>>
}
