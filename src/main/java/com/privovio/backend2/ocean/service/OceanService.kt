/*
 * Declares the channel endpoints as suspend POST calls. Each returns the raw Retrofit Response, so
 * checking the status and body is left to the caller. The caller also passes the complete
 * Authorization header value.
 */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.ocean.service.api.putonblacklist.PutOnBlackListRequestBody
import com.privovio.backend2.ocean.service.api.removeannouncement.RemoveAnnouncementRequest
import com.privovio.backend2.ocean.service.api.removeannouncement.RemoveAnnouncementResponseWithError
import com.privovio.backend2.ocean.service.api.searchchannel.SearchChannelRequestBody
import com.privovio.backend2.ocean.service.api.searchchannel.SearchChannelResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds this interface; each call posts its body with the bearer token.
 */
interface OceanService {
    /**
     * The keyword, channel types and fetch count all travel in the JSON body, not in the URL.
     */
    @RecordApi
    @POST("Ocean/api/Channel/Search")
    suspend fun searchChannel(
        @Header("Authorization") authorization: String,
        @Body body: SearchChannelRequestBody
    ): Response<SearchChannelResponseBody>

    /**
     * Declared as Response<Void>, so no body object is decoded; the caller only sees the status
     * and headers.
     */
    @RecordApi
    @POST("Ocean/api/Channel/BlackList")
    suspend fun putOnBlackList(
        @Header("Authorization") authorization: String,
        @Body body: PutOnBlackListRequestBody
    ): Response<Void>

    /**
     * The reply comes back as a WithError type, which the caller turns into the plain model with
     * toRealResponse after its checks.
     */
    @RecordApi
    @POST("Ocean/api/Article/RemoveAnnouncement")
    suspend fun removeAnnouncement(
        @Header("Authorization") authorization: String,
        @Body body: RemoveAnnouncementRequest
    ): Response<RemoveAnnouncementResponseWithError>
}
