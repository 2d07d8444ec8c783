/*
 * Declares the expiry-time endpoint that AuthorizationWebImpl calls; that class supplies the
 * bearer header and the Type name, and unwraps the Response.
 */
package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import com.privovio.backend2.base.model.calladapter.RecordApi
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Retrofit definition of the authorization apis.
 */
interface AuthorizationService {
    /**
     * RecordApi lets the recording call adapter log this call; {type} is filled with the enum name
     * and {subjectId} with the id.
     */
    @RecordApi
    @GET("authorization/api/expiredtime/{type}/{subjectId}")
    suspend fun getExpiredTime(
        @Header("Authorization") authorization: String,
        @Path("type") type: String,
        @Path("subjectId") subjectId: Long
    ): Response<ExpiredTime>
}
