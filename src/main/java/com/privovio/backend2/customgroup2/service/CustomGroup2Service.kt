/*
 * Declares the group document endpoints: create with POST, read all with a filter or one by name,
 * replace with PUT and delete by id. It also declares GET and PUT of the user configuration that
 * holds group orders, and two stock searches. Each suspend call returns Retrofit's raw Response,
 * so a non-2xx status arrives as an unsuccessful Response rather than an exception, while network
 * failures still throw.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.customgroup2.service.api.createcustomgroup.CreateCustomGroupResponseBody
import com.privovio.backend2.customgroup2.service.api.data.Document
import com.privovio.backend2.customgroup2.service.api.data.RawStock
import com.privovio.backend2.customgroup2.service.api.data.UserConfigurationDocument
import com.privovio.backend2.customgroup2.service.api.getcustomgroup.Documents
import com.privovio.backend2.customgroup2.service.api.searchstocks.SearchStocksRequestBody
import com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype.SearchStocksByMarketTypeRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds this interface. Groups and the user configuration are documents of the member
 * named by the bearer token; the search calls take the Accept-Language header.
 */
interface CustomGroup2Service {
    /**
     * The answer carries only the new id, which later updateCustomGroup and deleteCustomGroup
     * calls take as documentId.
     */
    @RecordApi
    @POST("CustomGroup/v2/document")
    suspend fun createCustomGroup(
        @Header("Authorization") authorization: String,
        @Body body: Document
    ): Response<CreateCustomGroupResponseBody>

    /**
     * Response<Void> has no body, so success can only be read from the status code.
     */
    @RecordApi
    @DELETE("CustomGroup/v2/document/{documentId}")
    suspend fun deleteCustomGroup(
        @Header("Authorization") authorization: String,
        @Path("documentId") documentId: String
    ): Response<Void>

    /**
     * The filter string is sent URL-encoded as a single query value.
     */
    @RecordApi
    @GET("CustomGroup/v2/document")
    suspend fun getCustomGroup(
        @Header("Authorization") authorization: String,
        @Query("filter") filter: String
    ): Response<Documents>

    /**
     * Same URL shape as delete and update, but filled with a name instead of an id; Retrofit
     * encodes the value, so a name containing a slash stays one path segment.
     */
    @RecordApi
    @GET("CustomGroup/v2/document/{documentName}")
    suspend fun getCustomGroupBy(
        @Header("Authorization") authorization: String,
        @Path("documentName") documentName: String
    ): Response<Document>

    @RecordApi
    @GET("CustomGroup/v2/userconfiguration")
    suspend fun getUserConfiguration(
        @Header("Authorization") authorization: String
    ): Response<UserConfigurationDocument>

    /**
     * Sends the whole documentOrders map in one PUT body.
     */
    @RecordApi
    @PUT("CustomGroup/v2/userconfiguration")
    suspend fun updateUserConfiguration(
        @Header("Authorization") authorization: String,
        @Body body: UserConfigurationDocument
    ): Response<Void>

    @RecordApi
    @PUT("CustomGroup/v2/document/{documentId}")
    suspend fun updateCustomGroup(
        @Header("Authorization") authorization: String,
        @Path("documentId") documentId: String,
        @Body body: Document
    ): Response<Void>

    /**
     * List elements are nullable, so callers must skip null entries; languages fills the
     * Accept-Language header exactly as given.
     */
    @RecordApi
    @POST("CustomGroup/v2/search")
    suspend fun searchStocks(
        @Header("Authorization") authorization: String,
        @Header("Accept-Language") languages: String,
        @Body body: SearchStocksRequestBody
    ): Response<List<RawStock?>>

    /**
     * Same result type as searchStocks, but posted to the commoditytypes path.
     */
    @RecordApi
    @POST("CustomGroup/v2/search/commoditytypes")
    suspend fun searchStocksByMarketType(
        @Header("Authorization") authorization: String,
        @Header("Accept-Language") languages: String,
        @Body body: SearchStocksByMarketTypeRequestBody
    ): Response<List<RawStock?>>
}
