/*
 * Declares the four notification endpoints that Retrofit turns into suspend POST calls. Two of
 * them count a push's arrival or click, and two store the device's push token for a guest or a
 * member. Each call sends the Authorization value exactly as it is given, along with a
 * Gson-encoded body.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.notification.service.api.devicetoken.updateguesttoken.UpdateGuestTokenRequestBody
import com.privovio.backend2.notification.service.api.devicetoken.updatemembertoken.UpdateMemberTokenRequestBody
import com.privovio.backend2.notification.service.api.statistics.updatearrived.UpdateArrivedRequestBody
import com.privovio.backend2.notification.service.api.statistics.updateclickcount.UpdateClickedCountRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit definition of the notification apis; each answers without content.
 */
internal interface NotificationService {
    /**
     * Response<Unit> keeps a non-2xx status as a value instead of an exception; network failures
     * still throw.
     */
    @RecordApi
    @POST("notification/api/statistics/arrived")
    suspend fun updateArriveCount(
        @Header("Authorization") authorization: String,
        @Body requestBody: UpdateArrivedRequestBody
    ): Response<Unit>

    /**
     * Same form as updateArriveCount, posting the click counter body to the clicked path.
     */
    @RecordApi
    @POST("notification/api/statistics/clicked")
    suspend fun updateClickCount(
        @Header("Authorization") authorization: String,
        @Body requestBody: UpdateClickedCountRequestBody
    ): Response<Unit>

    /**
     * Stores a guest device's push token; the body also carries appId, platform code and app
     * version.
     */
    @RecordApi
    @POST("notification/api/devicetoken/guest")
    suspend fun updateGuestPushToken(
        @Header("Authorization") authorization: String,
        @Body requestBody: UpdateGuestTokenRequestBody
    ): Response<Unit>

    /**
     * Member twin of updateGuestPushToken, sending the same body keys to the member path.
     */
    @RecordApi
    @POST("notification/api/devicetoken/member")
    suspend fun updateMemberPushToken(
        @Header("Authorization") authorization: String,
        @Body requestBody: UpdateMemberTokenRequestBody
    ): Response<Unit>
}
