/*
 * Declares the GET endpoints of this service, each sending the token header and member query
 * parameters and suspending until Retrofit returns the raw Response, so HTTP error statuses come
 * back inside it rather than as exceptions. The target constitution, target stock and
 * traffic-light calls decode into WithError types whose toRealResponse strips the CMoneyError
 * fields, while the other three decode straight into plain response types.
 */
package com.privovio.backend2.emilystock.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.emilystock.service.api.getemilycommkeys.GetEmilyCommKeysResponse
import com.privovio.backend2.emilystock.service.api.getfiltercondition.GetFilterConditionResponse
import com.privovio.backend2.emilystock.service.api.getstockinfos.GetStockInfosResponse
import com.privovio.backend2.emilystock.service.api.gettargetconstitution.GetTargetConstitutionWithError
import com.privovio.backend2.emilystock.service.api.gettargetstockinfos.GetTargetStockInfosWithError
import com.privovio.backend2.emilystock.service.api.gettrafficlightrecord.GetTrafficLightRecordWithError
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit builds this interface. The bearer token goes in the Authorization header and the
 * member in the appId / guid query parameters.
 */
internal interface EmilyService {
    @RecordApi
    @GET("EmilyStock/api/CommKeys")
    suspend fun getEmilyCommKeys(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String
    ): Response<GetEmilyCommKeysResponse>

    @RecordApi
    @GET("EmilyStock/api/FilterCondition")
    suspend fun getFilterCondition(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String
    ): Response<GetFilterConditionResponse>

    /**
     * includeDetail is sent as the literal true or false in the query string.
     */
    @RecordApi
    @GET("EmilyStock/api/StockInfos")
    suspend fun getStockInfos(
        @Header("Authorization") authorization: String,
        @Query("includeDetail") includeDetail: Boolean,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String
    ): Response<GetStockInfosResponse>

    /**
     * forceUpdate goes out as true or false, and key is URL-encoded into the query.
     */
    @RecordApi
    @GET("EmilyStock/api/TargetConstitution")
    suspend fun getTargetConstitution(
        @Header("Authorization") authorization: String,
        @Query("forceUpdate") forceUpdate: Boolean,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String,
        @Query("key") key: String
    ): Response<GetTargetConstitutionWithError>

    /**
     * Retrofit repeats a List query parameter once per element, so listOf("A", "B") becomes
     * targetStocks=A&targetStocks=B, and an empty list adds no targetStocks parameter at all.
     */
    @RecordApi
    @GET("EmilyStock/api/TargetStockInfos")
    suspend fun getTargetStockInfos(
        @Header("Authorization") authorization: String,
        @Query("continueDays") continueDays: Boolean,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String,
        @Query("targetStocks") targetStocks: List<String>
    ): Response<GetTargetStockInfosWithError>

    @RecordApi
    @GET("EmilyStock/api/TrafficLightRecord")
    suspend fun getTrafficLightRecord(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGUID: String
    ): Response<GetTrafficLightRecordWithError>
}
