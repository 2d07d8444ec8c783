/*
 * Declares the version-1 custom group endpoints for a member's stock groups: add, reorder, list,
 * rename, fill and delete, plus stock search. Every call sends accessToken as given in the
 * Authorization header. All calls except searchStocks identify the member with the clientId and
 * userGuid query parameters. Most replies are *WithError types, which carry the CMoneyError fields
 * next to the payload and turn into the plain payload through toRealResponse.
 */
package com.privovio.backend2.customgroup.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.customgroup.service.api.addcustomgroup.NewCustomGroupWithError
import com.privovio.backend2.customgroup.service.api.deletecustomgroup.DeleteCustomGroupCompleteWithError
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder.CustomGroupWithOrderWithError
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.CustomGroupWithOrderAndListWithError
import com.privovio.backend2.customgroup.service.api.getcustomlist.CustomListWithError
import com.privovio.backend2.customgroup.service.api.searchstocks.SearchStocksRequestBody
import com.privovio.backend2.customgroup.service.api.searchstocks.SearchStocksResponseBody
import com.privovio.backend2.customgroup.service.api.updatecustomgroupname.UpdateCustomGroupNameCompleteWithError
import com.privovio.backend2.customgroup.service.api.updatecustomgrouporder.UpdateCustomGroupOrderCompleteWithError
import com.privovio.backend2.customgroup.service.api.updatecustomlist.UpdateCustomListCompleteWithError
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds this interface. The member goes in the clientId / userGuid query parameters,
 * the group type as its name.
 */
internal interface CustomGroupService {
    /**
     * Although this is a POST, every argument goes in the query string. docName names the new
     * group, and the reply carries its DocNo.
     */
    @RecordApi
    @POST("CustomGroup/v1/AddCustomGroup")
    suspend fun addCustomGroup(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String,
        @Query("docName") docName: String
    ): Response<NewCustomGroupWithError>

    /**
     * docOrderList is a single query string, so the caller must serialise the DocNo order before
     * calling.
     */
    @RecordApi
    @POST("CustomGroup/v1/UpdateCustomGroupOrder")
    suspend fun updateCustomGroupOrder(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String,
        @Query("docOrderList") docOrderList: String
    ): Response<UpdateCustomGroupOrderCompleteWithError>

    /**
     * Returns every group of the given type, with its order and item list, in one GET.
     */
    @RecordApi
    @GET("CustomGroup/v1/GetCustomGroupWithOrderAndList")
    suspend fun getCustomGroupWithOrderAndList(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String
    ): Response<CustomGroupWithOrderAndListWithError>

    /**
     * The only call that sends a JSON body and no clientId or userGuid. Its reply type has no
     * WithError wrapper.
     */
    @RecordApi
    @POST("CustomGroup/v1/SearchStocks")
    suspend fun searchStocks(
        @Header("Authorization") accessToken: String,
        @Body searchStocksRequestBody: SearchStocksRequestBody
    ): Response<SearchStocksResponseBody>

    /**
     * Same query as getCustomGroupWithOrderAndList, but the reply holds groups and order without
     * item lists.
     */
    @RecordApi
    @GET("CustomGroup/v1/GetCustomGroupWithOrder")
    suspend fun getCustomGroupWithOrder(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String
    ): Response<CustomGroupWithOrderWithError>

    /**
     * Selects the group by docNo alone and takes no type parameter. The reply reports IsSuccess.
     */
    @RecordApi
    @POST("CustomGroup/v1/DeleteCustomGroup")
    suspend fun deleteCustomGroup(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("docNo") docNo: Int
    ): Response<DeleteCustomGroupCompleteWithError>

    /**
     * Reads one group's stocks by docNo without a type parameter.
     */
    @RecordApi
    @GET("CustomGroup/v1/GetCustomGroupContent")
    suspend fun getCustomGroupContent(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("docNo") docNo: Int
    ): Response<CustomListWithError>

    /**
     * docNo picks the group to rename; type and the new docName travel alongside it as query
     * values.
     */
    @RecordApi
    @POST("CustomGroup/v1/UpdateCustomGroupName")
    suspend fun updateCustomGroupName(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String,
        @Query("docNo") docNo: Int,
        @Query("docName") docName: String
    ): Response<UpdateCustomGroupNameCompleteWithError>

    /**
     * Sends the name and contents together. customList is a single string, so the caller must join
     * the stock ids before calling.
     */
    @RecordApi
    @POST("CustomGroup/v1/UpdateCustomList")
    suspend fun updateCustomList(
        @Header("Authorization") accessToken: String,
        @Query("clientId") clientId: Int,
        @Query("userGuid") userGuid: String,
        @Query("type") type: String,
        @Query("docNo") docNo: Int,
        @Query("docName") docName: String,
        @Query("customList") customList: String
    ): Response<UpdateCustomListCompleteWithError>
}
