/*
 * Declares the real-time and after-hours quote endpoints as suspend Retrofit GETs. The
 * realtimeaftermarket Koin module creates this service for RealTimeAfterMarketWebImpl. Every
 * argument travels in the query string, and lists must be flattened into comma-joined strings
 * before the call. Results come back as Retrofit Response values, so an error status is a value
 * the caller must check, not an exception.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks.InternationalNewTicks
import com.privovio.backend2.realtimeaftermarket.service.api.getafterhourstime.AfterHoursTimeWithError
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.StockDealDetailWithError
import com.privovio.backend2.realtimeaftermarket.service.api.getdtno.DtnoDataWithError
import com.privovio.backend2.realtimeaftermarket.service.api.getforeignexchangeticks.GetForeignExchangeTickResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getisintradeday.GetIsInTradeDayResponseBodyWithError
import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.MarketNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.getnewtickinfo.NewTickInfo
import com.privovio.backend2.realtimeaftermarket.service.api.getsinglenewtick.SingleStockNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.ResultEntry
import com.privovio.backend2.realtimeaftermarket.service.api.searchustock.UsResultEntry
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit builds this interface. The bearer token goes in the Authorization header and the
 * member in the appId / guid query parameters.
 */
interface RealTimeAfterMarketService {
    /**
     * statusCode is the status code from the previous fetch, per the Web layer's spid doc, and is
     * sent as a string.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/SingleStockNewTick")
    suspend fun getSingleStockNewTick(
        @Header("Authorization") accessToken: String,
        @Query("commKey") commKey: String,
        @Query("statusCode") statusCode: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<SingleStockNewTick>

    @RecordApi
    @GET("RealTimeAfterMarket/api/AfterHoursTime")
    suspend fun getAfterHoursTime(
        @Header("Authorization") accessToken: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<AfterHoursTimeWithError>

    /**
     * All keys travel as one string. The caller joins them with commas, so ["2330", "2317"]
     * becomes "2330,2317".
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/CommList")
    suspend fun getCommList(
        @Header("Authorization") accessToken: String,
        @Query("commKeys") commKeysJoinedByComma: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<GetCommListResponseBody>

    @RecordApi
    @GET("RealTimeAfterMarket/api/Dtno")
    suspend fun getDtno(
        @Header("Authorization") accessToken: String,
        @Query("dtNo") dtno: Long,
        @Query("paramStr") param: String,
        @Query("assignSpid") assignSpid: String,
        @Query("keyMap") key: String,
        @Query("filterNo") HTTPS: Long,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<DtnoDataWithError>

    /**
     * RealTimeAfterMarketWeb takes key and status-code pairs, so these two comma-joined strings
     * must list their entries in the same order.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/ForeignExchangeTicks")
    suspend fun getForeignExchangeTicks(
        @Header("Authorization") accessToken: String,
        @Query("commKeys") commKeys: String,
        @Query("statusCodes") statusCodes: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<GetForeignExchangeTickResponseBody>

    /**
     * The Web layer's IndexCode and LastConTime feed commKey and statusCode here.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/InternationalNewTick")
    suspend fun getInternationalNewTick(
        @Header("Authorization") accessToken: String,
        @Query("commKey") commKey: String,
        @Query("statusCode") statusCode: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<InternationalNewTicks>

    /**
     * Only here does guid precede appId. Retrofit appends query parameters in declaration order,
     * so the URL order differs from the other calls.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/IsInTradeDay")
    suspend fun getIsInTradeDay(
        @Header("Authorization") accessToken: String,
        @Query("guid") memberGuid: String,
        @Query("appId") appId: Int
    ): Response<GetIsInTradeDayResponseBodyWithError>

    /**
     * Same query shape as getSingleStockNewTick and getInternationalNewTick, but it maps the body
     * to MarketNewTick.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/MarketNewTick")
    suspend fun getMarketNewTick(
        @Header("Authorization") accessToken: String,
        @Query("commKey") commKey: String,
        @Query("statusCode") statusCode: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<MarketNewTick>

    /**
     * The query key is statusCodes although the Kotlin name is spidsJoinedByComma. isSimplified
     * goes out as the text true or false.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/NewTickInfo")
    suspend fun getNewTickInfo(
        @Header("Authorization") accessToken: String,
        @Query("commKeys") commKeysJoinedByComma: String,
        @Query("statusCodes") spidsJoinedByComma: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("isSimplified") isSimplified: Boolean
    ): Response<NewTickInfo>

    /**
     * The Kotlin key goes out as commKey. returnCode and isCompare are sent as plain integers
     * after the member parameters.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/StockDealDetail")
    suspend fun getStockDealDetail(
        @Header("Authorization") accessToken: String,
        @Query("commKey") key: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("returnCode") returnCode: Int,
        @Query("isCompare") isCompare: Int
    ): Response<StockDealDetailWithError>

    /**
     * Only this and searchUsStock send neither appId nor guid. The body is a bare JSON array
     * mapped straight into a list of entries.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/SearchStock")
    suspend fun searchStock(
        @Header("Authorization") accessToken: String,
        @Query("key") remainingKey: String
    ): Response<List<ResultEntry>>

    /**
     * Same shape as searchStock, but its entries map to UsResultEntry.
     */
    @RecordApi
    @GET("RealTimeAfterMarket/api/SearchUsStock")
    suspend fun searchUsStock(
        @Header("Authorization") accessToken: String,
        @Query("key") remainingKey: String
    ): Response<List<UsResultEntry>>
}
