/*
 * Declares the Retrofit endpoint that posts a live-chat request to CRM/livechat with an
 * authorization header, returning the raw HTTP response so status and body checks are left to the
 * caller.
 */
package com.privovio.backend2.crm.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.crm.service.api.creatlivechat.CreateLiveChatRequestBody
import com.privovio.backend2.crm.service.api.creatlivechat.CreateLiveChatResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface CrmService {
    @RecordApi
    @POST("CRM/livechat")
    suspend fun createLiveChat(
        @Header("Authorization") authorization: String,
        @Body requestBody: CreateLiveChatRequestBody
    ): Response<CreateLiveChatResponseBody>
}
