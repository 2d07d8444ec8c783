/*
 * Declares the Retrofit POST calls of the revisit api. Both calls send a bearer authorization
 * header and return the raw Response, so the caller checks the status and body itself.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import com.privovio.backend2.base.model.calladapter.RecordApi
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The caller gives the whole address (domain + service path + method), so every call takes @Url.
 * Each answer is a table: one row of strings per item, in the order of the requested columns.
 */
interface AdditionalInformationRevisitService {
    @RecordApi
    @POST
    suspend fun get(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetRequestParam
    ): Response<List<List<String>>>

    /**
     * Unlike get, this call sends the channels as the Channels query parameter, and the body holds
     * only the ids.
     */
    @RecordApi
    @POST
    suspend fun getSignal(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("Channels") channels: String,
        @Body body: RequestIds
    ): Response<List<List<String>>>
}
