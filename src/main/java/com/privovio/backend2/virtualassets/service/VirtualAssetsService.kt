/*
 * Declares the virtual-assets endpoints; being internal, the interface is visible only inside this
 * module. Each call returns a raw Retrofit Response, leaving status checks and body handling to
 * the caller.
 */
package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.virtualassets.service.api.exchange.ExchangeRequestBody
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeRequestBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds this interface; every call carries the bearer token in the Authorization
 * header. The exchange call answers without content.
 */
internal interface VirtualAssetsService {
    /**
     * exchangeId fills the {exchangeId} path segment, e.g. 42 gives VirtualAssets/api/Exchange/42;
     * Response<Unit> means any response body is discarded.
     */
    @RecordApi
    @POST("VirtualAssets/api/Exchange/{exchangeId}")
    suspend fun exchange(
        @Header("Authorization") authorization: String,
        @Path("exchangeId") exchangeId: Long,
        @Body body: ExchangeRequestBody
    ): Response<Unit>

    /**
     * memberId is sent under the query key guid, next to appId and planId.
     */
    @RecordApi
    @GET("VirtualAssets/api/ExchangeProductList")
    suspend fun getExchangeProductList(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberId: String,
        @Query("planId") planId: Int
    ): Response<GetExchangeProductListResponseBody>

    /**
     * Unlike the list call, this one is a POST that takes its input from the request body rather
     * than the query.
     */
    @RecordApi
    @POST("VirtualAssets/api/GroupLastExchangeTime")
    suspend fun getGroupLastExchangeTime(
        @Header("Authorization") authorization: String,
        @Body body: GetGroupLastExchangeTimeRequestBody
    ): Response<GetGroupLastExchangeTimeResponseBody>
}
