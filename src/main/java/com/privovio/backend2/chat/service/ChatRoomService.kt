/*
 * Declares the chat endpoints as suspend Retrofit calls answering Response, so an HTTP error
 * status does not throw and body() is then null. Retrofit URL-encodes the Long ids and the subject
 * and role strings into path segments. Some resources differ only by HTTP method, such as the
 * Authorization role path (POST, DELETE) and UserProfile/Me (GET, PUT). Every call except
 * uploadImage sends the Authorization header, and a ResponseBody result holds an open body that
 * the caller must close.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSettingResponseBody
import com.privovio.backend2.chat.service.api.getallreport.request.ReportInfo
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getsubjectallrequests.response.AuthorizationRequestResponseBody
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.reportsomeone.request.ReportSomeone
import com.privovio.backend2.chat.service.api.updateuserprofile.request.UpdateUserProfile
import com.privovio.backend2.chat.service.api.updateuserprofile.response.UpdateUserProfileResponseBody
import com.privovio.backend2.chat.service.api.variable.RuleSet
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds this interface. The bearer token goes in the Authorization header; subject and
 * role are sent by their names (Subject.subjectName, Role.definitionName). Calls answering
 * [ResponseBody] hand back the raw body.
 */
interface ChatRoomService {
    /**
     * Shares its url with deleteRole; POST grants the role, and DELETE on the same path revokes
     * it.
     */
    @RecordApi
    @POST("Chat/api/Authorization/{subject}/{roomId}/User/{userId}/Role/{role}")
    suspend fun addRole(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long,
        @Path("userId") userId: Long,
        @Path("role") role: String
    ): Response<ResponseBody>

    /**
     * Retrofit binds path values by the annotation names roomId and userId, not by the Kotlin
     * names roomassignId and tagetUserId.
     */
    @RecordApi
    @POST("Chat/api/RuleSet/{ruleSetDefinitionName}/Room/{roomId}/User/{userId}")
    suspend fun bindRuleSet(
        @Header("Authorization") authorization: String,
        @Path("ruleSetDefinitionName") ruleSetDefinitionName: String,
        @Path("roomId") roomassignId: Long,
        @Path("userId") tagetUserId: Long
    ): Response<ResponseBody>

    /**
     * Both the room id and the message id are in the path, so a message is addressed within its
     * room.
     */
    @RecordApi
    @DELETE("Chat/api/Room/{roomId}/Message/{messageId}")
    suspend fun deleteMessage(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Path("messageId") messageId: Long
    ): Response<ResponseBody>

    @RecordApi
    @DELETE("Chat/api/Room/{roomId}/Report/{reportId}")
    suspend fun deleteReport(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Path("reportId") reportId: Long
    ): Response<ResponseBody>

    @RecordApi
    @DELETE("Chat/api/Authorization/{subject}/{roomId}/User/{userId}/Role/{role}")
    suspend fun deleteRole(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long,
        @Path("userId") userId: Long,
        @Path("role") role: String
    ): Response<ResponseBody>

    /**
     * GET on the same Report path that reportSomeone posts to.
     */
    @RecordApi
    @GET("Chat/api/Room/{roomId}/Report")
    suspend fun getAllReport(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<List<ReportInfo>>

    /**
     * Elements may be null here, while ChatRoomWeb.getAllUser promises List<Long>.
     */
    @RecordApi
    @GET("Chat/api/Room/{roomId}/User")
    suspend fun getAllUser(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<List<Long?>>

    /**
     * The token is the only input, and list entries may be null.
     */
    @RecordApi
    @GET("Chat/api/Room")
    suspend fun getAvailableRoom(
        @Header("Authorization") authorization: String
    ): Response<List<ChatRoomSettingResponseBody?>>

    @RecordApi
    @GET("Chat/api/Authorization/{subject}/{roomId}/RuleSet")
    suspend fun getBindingSubjectRuleSets(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long
    ): Response<List<RuleSet?>>

    /**
     * Query parameters come only from options; an empty map sends none.
     */
    @RecordApi
    @GET("Chat/api/Room/{roomId}/Message/Latest")
    suspend fun getHistoryMessageLatest(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @QueryMap options: Map<String, String>
    ): Response<List<Message?>>

    /**
     * Twin of getHistoryMessageLatest under Message/Oldest, taking the same options map.
     */
    @RecordApi
    @GET("Chat/api/Room/{roomId}/Message/Oldest")
    suspend fun getHistoryMessageOldest(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @QueryMap options: Map<String, String>
    ): Response<List<Message?>>

    /**
     * Addressed by message id alone, with no room in the path.
     */
    @RecordApi
    @GET("Chat/api/Message/{messageId}")
    suspend fun getMessageById(
        @Header("Authorization") authorization: String,
        @Path("messageId") messageId: Long
    ): Response<Message>

    /**
     * Answers an Int body, while ChatRoomWeb.getOnlineUserCount exposes a Long.
     */
    @RecordApi
    @GET("Chat/api/Room/{roomId}/OnlineUserCount")
    suspend fun getOnlineUserCount(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<Int>

    /**
     * Reads the Request collection that requestJoinChatRoom posts into under Request/{role}.
     */
    @RecordApi
    @GET("Chat/api/Authorization/{subject}/{roomId}/Request")
    suspend fun getSubjectAllAuthorizationRequests(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long
    ): Response<List<AuthorizationRequestResponseBody?>>

    /**
     * ids is a single query value, so several ids must already be joined into one string;
     * ChatRoomWeb takes them as a LongArray.
     */
    @RecordApi
    @GET("Chat/api/UserProfile")
    suspend fun getUserProfile(
        @Header("Authorization") authorization: String,
        @Query("ids") ids: String
    ): Response<List<UserProfileResponseBody?>>

    /**
     * Role/Me identifies the user by the token, so no user id is sent.
     */
    @RecordApi
    @GET("Chat/api/Authorization/{subject}/{roomId}/Role/Me")
    suspend fun getUserCurrentSubjectRoles(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long
    ): Response<List<String?>>

    @RecordApi
    @GET("Chat/api/UserProfile/Me")
    suspend fun getUserProfileSelf(
        @Header("Authorization") authorization: String
    ): Response<UserProfileResponseBody>

    /**
     * Posts a role request for the caller; no user id is sent, only subject, room and role.
     */
    @RecordApi
    @POST("Chat/api/Authorization/{subject}/{roomId}/Request/{role}")
    suspend fun requestJoinChatRoom(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long,
        @Path("role") role: String
    ): Response<ResponseBody>

    /**
     * The answer maps strings to lists of nullable strings, which ChatRoomWeb exposes without
     * nulls.
     */
    @RecordApi
    @GET("Chat/api/Authorization/{subject}/{roomId}/Role")
    suspend fun lookUpSubjectAllRoles(
        @Header("Authorization") authorization: String,
        @Path("subject") subject: String,
        @Path("roomId") roomId: Long
    ): Response<Map<String, List<String?>>>

    /**
     * The report travels as a request body built by the Retrofit converter, not as path or form
     * values.
     */
    @RecordApi
    @POST("Chat/api/Room/{roomId}/Report")
    suspend fun reportSomeone(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Body reportSomeoneData: ReportSomeone
    ): Response<ResponseBody>

    /**
     * The body goes through the Retrofit converter; the answer is an UpdateUserProfileResponseBody
     * rather than a raw body.
     */
    @RecordApi
    @PUT("Chat/api/UserProfile/Me")
    suspend fun updateUserProfile(
        @Header("Authorization") authorization: String,
        @Body updateUserProfileData: UpdateUserProfile
    ): Response<UpdateUserProfileResponseBody>

    /**
     * The one call with no Authorization header; the single part must carry its own name and
     * content type.
     */
    @RecordApi
    @Multipart
    @POST("Chat/api/Image")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): Response<ResponseBody>
}
