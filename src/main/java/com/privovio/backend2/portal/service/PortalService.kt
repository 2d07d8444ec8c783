/*
 * Declares the forecast activity endpoints as suspend POST calls. Each returns the raw Retrofit
 * Response, leaving the status and body checks to the caller. Most replies are typed as a
 * WithError class, which holds the payload keys plus the inherited error fields and turns into the
 * plain model through toRealResponse. The caller passes the full Authorization header value;
 * nothing is added to it here.
 */
package com.privovio.backend2.portal.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfoRequestBody
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfoWithError
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatusRequestBody
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatusWithError
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfoRequestBody
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfoWithError
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfoRequestBody
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfoWithError
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfoRequestBody
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfoWithError
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAdditionWithError
import com.privovio.backend2.portal.service.api.getadditionalinfo.GetAdditionRequestBody
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformanceRequestBody
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformanceWithError
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistoryRequestBody
import com.privovio.backend2.portal.service.api.getranking.GetRankingRequestBody
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignalWithError
import com.privovio.backend2.portal.service.api.getsignals.GetSignalRequestBody
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTargetWithError
import com.privovio.backend2.portal.service.api.gettarget.GetTargetRequestBody
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivityRequestBody
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivityWithError
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds this interface; every call posts its body with the bearer token. The person
 * activity history and the ranking answer either a JSON array or an error object, so they are read
 * as [JsonElement].
 */
interface PortalService {
    /**
     * The body carries only the app id and member guid, with no commodity key, and the reply wraps
     * a nullable Forecasts list.
     */
    @RecordApi
    @POST("Portal/api/AskAllMemberLastForecastInfo")
    suspend fun askAllMemberLastForecastInfo(
        @Header("Authorization") authorization: String,
        @Body body: AskAllMemberLastForecastInfoRequestBody
    ): Response<AskAllMemberLastForecastInfoWithError>

    /**
     * The body names one commodity by CommKey along with the member guid; the reply holds a
     * nullable IsForecasted flag.
     */
    @RecordApi
    @POST("Portal/api/AskMemberForecastStatus")
    suspend fun askMemberForecastStatus(
        @Header("Authorization") authorization: String,
        @Body body: AskMemberForecastStatusRequestBody
    ): Response<AskMemberForecastStatusWithError>

    /**
     * Uses the same body shape as askMemberForecastStatus, but replies with the commodity key,
     * forecast direction and forecast time.
     */
    @RecordApi
    @POST("Portal/api/AskMemberLastForecastInfo")
    suspend fun askMemberLastForecastInfo(
        @Header("Authorization") authorization: String,
        @Body body: AskMemberLastForecastInfoRequestBody
    ): Response<AskMemberLastForecastInfoWithError>

    /**
     * The body carries only AppId, with no member guid, so the reply is the same for any member of
     * the app.
     */
    @RecordApi
    @POST("Portal/api/GetActivitiesBaseInfo")
    suspend fun getActivitiesBaseInfo(
        @Header("Authorization") authorization: String,
        @Body body: GetActivitiesBaseInfoRequestBody
    ): Response<GetActivitiesBaseInfoWithError>

    /**
     * The body has AppId and CommKey but no guid; the reply gives rise and fall counts for that
     * one commodity.
     */
    @RecordApi
    @POST("Portal/api/GetActivityNowInfo")
    suspend fun getActivityNowInfo(
        @Header("Authorization") authorization: String,
        @Body body: GetActivityNowInfoRequestBody
    ): Response<GetActivityNowInfoWithError>

    /**
     * The body adds a SettingId to the app id and guid; the reply returns that id with a nullable
     * list of strings.
     */
    @RecordApi
    @POST("Portal/api/GetAdditionalInfo")
    suspend fun getAdditionalInfo(
        @Header("Authorization") authorization: String,
        @Body body: GetAdditionRequestBody
    ): Response<CmPortalAdditionWithError>

    /**
     * The member is chosen by QueryGuid in the body, not by the caller's own Guid, so any member's
     * record can be asked for.
     */
    @RecordApi
    @POST("Portal/api/GetMemberPerformance")
    suspend fun getMemberPerformance(
        @Header("Authorization") authorization: String,
        @Body body: GetMemberPerformanceRequestBody
    ): Response<GetMemberPerformanceWithError>

    /**
     * Pages with FetchCount and SkipCount: fetch 20 with skip 40 asks for rows 41 to 60. The body
     * names the member by QueryGuid.
     */
    @RecordApi
    @POST("Portal/api/GetPersonActivityHistory")
    suspend fun getPersonActivityHistory(
        @Header("Authorization") authorization: String,
        @Body body: GetPersonActivityHistoryRequestBody
    ): Response<JsonElement>

    /**
     * Pages like the activity history, but the body has no guid of any kind, only AppId, CommKey
     * and the two counts.
     */
    @RecordApi
    @POST("Portal/api/GetRanking")
    suspend fun getRanking(
        @Header("Authorization") authorization: String,
        @Body body: GetRankingRequestBody
    ): Response<JsonElement>

    /**
     * Replies with a WithError type whose toRealResponse gives the signal model.
     */
    @RecordApi
    @POST("Portal/api/GetSignals")
    suspend fun getSignals(
        @Header("Authorization") authorization: String,
        @Body body: GetSignalRequestBody
    ): Response<CmPortalSignalWithError>

    /**
     * Replies with a WithError type whose toRealResponse gives the target model.
     */
    @RecordApi
    @POST("Portal/api/GetTarget")
    suspend fun getTarget(
        @Header("Authorization") authorization: String,
        @Body body: GetTargetRequestBody
    ): Response<CmPortalTargetWithError>

    /**
     * Replies with a WithError type whose toRealResponse gives the JoinActivity model.
     */
    @RecordApi
    @POST("Portal/api/JoinActivity")
    suspend fun joinActivity(
        @Header("Authorization") authorization: String,
        @Body body: JoinActivityRequestBody
    ): Response<JoinActivityWithError>
}
