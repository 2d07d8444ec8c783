/*
 * Declares the Notification2 endpoints. To-price monitors (到價提醒) are read, added, changed and
 * deleted under Monitor. Push switches are read and written for the main, branch and club
 * settings, and MrOption conditions and push history are read. Reads pass guid and appId as query
 * parameters, while writes send them inside a Gson body. Wrapping each result in Response leaves
 * HTTP status handling to the caller.
 */
package com.privovio.backend2.notification2.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.notification2.service.api.deletemonitor.DeleteMonitorRequestBody
import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.insertmonitor.InsertMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updateMonitor.UpdateMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcm.UpdateBranchFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.UpdateBranchFcmListRequestBody
import com.privovio.backend2.notification2.service.api.updateclubfcm.UpdateClubFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatemainfcm.UpdateMainFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatemonitorpushnotification.UpdateMonitorPushNotificationRequestBody
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit builds this interface; every call carries the bearer token in the Authorization
 * header. The calls returning Unit answer without content or with a body that is not read.
 */
internal interface Notification2Service {
    @RecordApi
    @HTTP(method = "DELETE", path = "Notification2/api/Monitor", hasBody = true)
    suspend fun deleteMonitor(
        @Header("Authorization") bearer: String,
        @Body requestBody: DeleteMonitorRequestBody
    ): Response<Unit>

    /**
     * Returns every branch push setting of the member; the list elements use
     * BranchSettingRequestBody as the reply shape.
     */
    @RecordApi
    @GET("Notification2/api/BranchFcm")
    suspend fun getBranchFcm(
        @Header("Authorization") bearer: String,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<List<BranchSettingRequestBody>>

    /**
     * Club push settings for one clubId, queried with the member guid and appId.
     */
    @RecordApi
    @GET("Notification2/api/ClubFcm")
    suspend fun getClubFcm(
        @Header("Authorization") bearer: String,
        @Query("clubId") clubId: Long,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<List<ClubFcmSettingResponseBody>>

    /**
     * Only appId is sent, with no guid; each record's CustomParameter stays a raw JSON string
     * until formatCustomParameter reads it.
     */
    @RecordApi
    @GET("Notification2/api/History/NotifyAll")
    suspend fun getHistoryNotifyAll(
        @Header("Authorization") bearer: String,
        @Query("appId") appId: Int
    ): Response<List<GetNotifyAllResponseBody>>

    /**
     * Replies with a single object holding the main IsNeedPush switch, not a list.
     */
    @RecordApi
    @GET("Notification2/api/MainFcm")
    suspend fun getMainFcm(
        @Header("Authorization") bearer: String,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<GetMainFCMResponseBody>

    /**
     * Triggered monitor records, each with its price and an ArriveTime in milliseconds.
     */
    @RecordApi
    @GET("Notification2/api/Monitor/History")
    suspend fun getMonitorHistoryList(
        @Header("Authorization") bearer: String,
        @Query("appId") appId: Int,
        @Query("guid") memberId: String
    ): Response<List<GetMonitorHistoryResponseBody>>

    /**
     * Active monitors; each ConditionId here is the id that deleteMonitor and updateMonitor send
     * back in their bodies.
     */
    @RecordApi
    @GET("Notification2/api/Monitor")
    suspend fun getMonitorList(
        @Header("Authorization") bearer: String,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<List<GetMonitorResponseBody>>

    /**
     * Option (選擇權) conditions; this call shares GetMrOptionListResponseBody with the SpotGoods
     * call, so only the path tells them apart.
     */
    @RecordApi
    @GET("Notification2/api/MrOption/Option")
    suspend fun getMrOptionOptionConditionList(
        @Header("Authorization") bearer: String,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<List<GetMrOptionListResponseBody>>

    /**
     * SpotGoods (現貨) conditions, with the same reply shape and query as the Option call.
     */
    @RecordApi
    @GET("Notification2/api/MrOption/SpotGoods")
    suspend fun getMrOptionSpotGoodsConditionList(
        @Header("Authorization") bearer: String,
        @Query("guid") memberId: String,
        @Query("appId") appId: Int
    ): Response<List<GetMrOptionListResponseBody>>

    /**
     * Adds a monitor; the body holds no ConditionId and the Unit reply returns none, so the new id
     * is learned only through getMonitorList.
     */
    @RecordApi
    @POST("Notification2/api/Monitor")
    suspend fun insertMonitor(
        @Header("Authorization") bearer: String,
        @Body requestBody: InsertMonitorRequestBody
    ): Response<Unit>

    /**
     * Sets one branch setting by PushSettingId, with Guid and AppId sent in the body instead of
     * the query.
     */
    @RecordApi
    @PUT("Notification2/api/BranchFcm")
    suspend fun updateBranchFcm(
        @Header("Authorization") bearer: String,
        @Body request: UpdateBranchFcmRequestBody
    ): Response<Unit>

    /**
     * Batch form of updateBranchFcm on the Multiple path; the Web interface takes its settings as
     * a List<PushSetting>.
     */
    @RecordApi
    @PUT("Notification2/api/BranchFcm/Multiple")
    suspend fun updateBranchFcmMultipleSettings(
        @Header("Authorization") bearer: String,
        @Body request: UpdateBranchFcmListRequestBody
    ): Response<Unit>

    /**
     * Writes one club's push setting; the Web methods take a pushSettingType and a club id for it.
     */
    @RecordApi
    @PUT("Notification2/api/ClubFcm")
    suspend fun updateClubFcm(
        @Header("Authorization") bearer: String,
        @Body request: UpdateClubFcmRequestBody
    ): Response<Unit>

    /**
     * Writes the main push switch that getMainFcm reads back as IsNeedPush.
     */
    @RecordApi
    @PUT("Notification2/api/MainFcm")
    suspend fun updateMainFcm(
        @Header("Authorization") bearer: String,
        @Body request: UpdateMainFcmRequestBody
    ): Response<Unit>

    /**
     * Changes the strategy and price of the monitor picked by ConditionId; this body has no
     * CommonKey, so the product stays as inserted.
     */
    @RecordApi
    @PUT("Notification2/api/Monitor")
    suspend fun updateMonitor(
        @Header("Authorization") bearer: String,
        @Body requestBody: UpdateMonitorRequestBody
    ): Response<Unit>

    /**
     * A separate path under Monitor for a monitor's push switch, apart from the price change that
     * updateMonitor sends.
     */
    @RecordApi
    @PUT("Notification2/api/Monitor/PushNotification")
    suspend fun updateMonitorPushNotification(
        @Header("Authorization") bearer: String,
        @Body requestBody: UpdateMonitorPushNotificationRequestBody
    ): Response<Unit>

    /**
     * One PUT covers the MrOption conditions; its Condition type has the same keys that both
     * MrOption reads return.
     */
    @RecordApi
    @PUT("Notification2/api/MrOption")
    suspend fun updateMrOptionConditionList(
        @Header("Authorization") bearer: String,
        @Body requestBody: UpdateMrOptionConditionRequestBody
    ): Response<Unit>
}
