package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.request.ApiParam
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks.InternationalNewTicks
import com.privovio.backend2.realtimeaftermarket.service.api.getafterhourstime.AfterHoursTime
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.StockDealDetail
import com.privovio.backend2.realtimeaftermarket.service.api.getforeignexchangeticks.GetForeignExchangeTickResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getisintradeday.GetIsInTradeDayResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.MarketNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.getnewtickinfo.NewTickInfo
import com.privovio.backend2.realtimeaftermarket.service.api.getsinglenewtick.SingleStockNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.ResultEntry
import com.privovio.backend2.realtimeaftermarket.service.api.searchustock.UsResultEntry

/**
 * 即時與盤後行情；每個呼叫都回傳 Result，不會丟出例外
 */
interface RealTimeAfterMarketWeb {
    /**
     * 取得個股最新 tick
     */
    suspend fun getSingleStockLongNewTick(
        apiParam: MemberApiParam,
        commKey: String,
        statusCode: String
    ): Result<SingleStockNewTick>

    /**
     * 取得個股最新 tick
     * @param key 商品代號
     * @param spid 上次取得的狀態碼
     */
    suspend fun getSingleStockLongNewTick(key: String, spid: String): Result<SingleStockNewTick>

    /**
     * 取得盤後時間
     */
    suspend fun getAfterHoursTime(): Result<AfterHoursTime>

    /**
     * 取得商品清單
     */
    suspend fun getCommList(commKeys: List<String>): Result<GetCommListResponseBody>

    /**
     * 取得 DTNO 資料表
     */
    suspend fun getDtno(
        apiParam: ApiParam,
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long
    ): Result<DtnoData>

    /**
     * 取得 DTNO 資料表
     */
    suspend fun getDtno(
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long
    ): Result<DtnoData>

    /**
     * 取得外匯 tick，每個商品代號配上它上次取得的狀態碼
     */
    suspend fun getForeignExchangeTicks(
        commKeyWithStatusCodes: List<Pair<String, Int>>
    ): Result<GetForeignExchangeTickResponseBody>

    /**
     * 取得國際指數最新 tick
     */
    suspend fun getInternationalNewTick(
        apiParam: MemberApiParam,
        commKey: String,
        statusCode: String
    ): Result<InternationalNewTicks>

    /**
     * 取得國際指數最新 tick
     * @param IndexCode 指數代號
     * @param LastConTime 上次取得的狀態碼
     */
    suspend fun getInternationalNewTick(
        IndexCode: String,
        LastConTime: String
    ): Result<InternationalNewTicks>

    /**
     * 今天是否為交易日
     */
    suspend fun getIsInTradeDay(): Result<GetIsInTradeDayResponseBody>

    /**
     * 今天是否為交易日
     */
    suspend fun getIsInTradeDay(apiParam: MemberApiParam): Result<GetIsInTradeDayResponseBody>

    /**
     * 取得大盤指數最新 tick
     */
    suspend fun getMarketNewTick(
        apiParam: MemberApiParam,
        commKey: String,
        statusCode: String
    ): Result<MarketNewTick>

    /**
     * 取得大盤指數最新 tick
     * @param IndexCode 指數代號
     * @param LastConTime 上次取得的狀態碼
     */
    suspend fun getMarketNewTick(
        IndexCode: String,
        LastConTime: String
    ): Result<MarketNewTick>

    /**
     * 取得多檔商品最新 tick
     */
    suspend fun getNewTickInfo(
        apiParam: MemberApiParam,
        commKeys: List<String>,
        statusCodes: List<Int>,
        isSimplified: Boolean
    ): Result<NewTickInfo>

    /**
     * 取得多檔商品最新 tick
     */
    suspend fun getNewTickInfo(
        commKeys: List<String>,
        spids: List<Int>,
        isSimplified: Boolean
    ): Result<NewTickInfo>

    /**
     * 取得上市櫃最新的交易明細
     */
    suspend fun getStockDealDetail(
        apiParam: MemberApiParam,
        commKey: String,
        perReturnCode: Int,
        timeCode: Int
    ): Result<StockDealDetail>

    /**
     * 取得上市櫃最新的交易明細
     * @param commKey 商品代號
     * @param perReturnCode 回傳當下多少筆
     * @param timeCode 從哪個時間碼往前取
     */
    suspend fun getStockDealDetail(
        commKey: String,
        perReturnCode: Int,
        timeCode: Int
    ): Result<StockDealDetail>

    /**
     * 搜尋台股
     */
    suspend fun searchStock(key: String): Result<List<ResultEntry>>

    /**
     * 搜尋美股
     */
    suspend fun searchUsStock(key: String): Result<List<UsResultEntry>>
}
