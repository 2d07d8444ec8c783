/*
 * Wraps each remote chat-room call in a suspend function that returns a Kotlin Result instead of
 * throwing. Most methods switch to the I/O dispatcher, read the current access token from Setting
 * to build a bearer authorization value, and call the matching ChatRoomService endpoint, turning
 * enum arguments into their string names. The response then goes through checkIsSuccessful and
 * requireBody, and several list results are cleaned with filterNotNull. The time-windowed history
 * overloads and image upload do not call the service directly: they build a helper object, give it
 * this instance as its api, and return the Result its invoke produces.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSettingResponseBody
import com.privovio.backend2.chat.service.api.getallreport.request.ReportInfo
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getsubjectallrequests.response.AuthorizationRequestResponseBody
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.reportsomeone.request.ReportSomeone
import com.privovio.backend2.chat.service.api.updateuserprofile.request.UpdateUserProfile
import com.privovio.backend2.chat.service.api.updateuserprofile.response.UpdateUserProfileResponseBody
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.backend2.chat.service.api.variable.RuleSet
import com.privovio.backend2.chat.service.api.variable.Subject
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import okhttp3.ResponseBody

/**
 * Every field is a val, so the class keeps no mutable state of its own; the token is read from
 * setting inside each call, and dispatcher defaults to DefaultDispatcherProvider but can be
 * replaced to choose the context that I/O runs on.
 */
class ChatRoomWebImpl(
    internal val chatRoomService: ChatRoomService,
    internal val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChatRoomWeb{
    override suspend fun addRole(
        subject: Subject,
        roomId: Long,
        userId: Long,
        role: Role
    ): Result<ResponseBody> = withContext(dispatcher.io()){
        // runCatching turns any exception thrown in the block, from building the header, the
        // service call or either response check, into Result.failure, so callers branch on the
        // Result instead of catching.
        runCatching {
            // The token is read at call time rather than captured at construction, so a value
            // replaced in Setting is used from the next call on.
            val authorization = setting.accessToken.createAuthorizationBearer()
            // Subject and Role are sent as their subjectName and definitionName strings, so the
            // service only sees those names and never the enum constants.
            val response = chatRoomService.addRole(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId,
                userId = userId,
                role = role.definitionName
            )
            // checkIsSuccessful runs first; if it throws, requireBody is never reached, so a
            // failed status is what the Result reports rather than a missing body.
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun bindUserProfileRuleSet(
        ruleSetName: String,
        roomId: Long,
        userId: Long
    ): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // roomId is passed as roomassignId and userId as tagetUserId, and ruleSetName goes
            // through unchanged with no check against known rule sets.
            val response = chatRoomService.bindRuleSet(
                authorization = authorization,
                ruleSetDefinitionName = ruleSetName,
                roomassignId = roomId,
                tagetUserId = userId
            )
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun deleteMessage(roomId: Long, messageId: Long): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.deleteMessage(
                authorization = authorization,
                roomId = roomId,
                messageId = messageId)

            // Same order as the other calls: status check first, then the body is required.
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun deleteReport(roomId: Long, reportId: Long): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.deleteReport(
                authorization = authorization,
                roomId = roomId,
                reportId = reportId
            )
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun deleteRole(
        subject: Subject,
        roomId: Long,
        userId: Long,
        role: Role
    ): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.deleteRole(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId,
                userId = userId,
                role = role.definitionName
            )
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun getAllReport(roomId: Long): Result<List<ReportInfo>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // The report list is returned as the service gives it, with no filterNotNull step,
            // unlike the user and room lists below.
            val response = chatRoomService.getAllReport(
                authorization = authorization,
                roomId = roomId
            )
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun getAllUser(roomId: Long): Result<List<Long>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getAllUser(
                authorization = authorization,
                roomId = roomId
            )
            // filterNotNull drops null entries and gives a non-nullable list, for example ids [3,
            // null, 7] become [3, 7]; a list holding only nulls becomes empty.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getAvailableRooms(): Result<List<ChatRoomSettingResponseBody>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getAvailableRoom(
                authorization = authorization
            )
            // Null room settings are removed the same way, so callers never see null entries.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getBindingSubjectRuleSets(
        subject: Subject,
        roomId: Long
    ): Result<List<RuleSet>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getBindingSubjectRuleSets(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId
            )
            // Null rule sets are filtered out before the list is wrapped in the Result.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int
    ): Result<List<Message>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // fetchCount is handed to the request param as size with no range check here, so zero
            // or negative values reach the param object unchanged.
            val histroyMessageRequestParam = HistroyMessageRequestParam(size = fetchCount)

            chatRoomService.getHistoryMessageLatest(
                authorization = authorization,
                roomId = roomId,
                options = histroyMessageRequestParam.putQueryMap(mutableMapOf())
            )
                .checkIsSuccessful()
                .requireBody()
                .filterNotNull()
        }
    }

    override suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int,
        startTime: Long,
        endTime: Long
    ): Result<List<Message>> = withContext(dispatcher.io()){
        // Epoch milliseconds become Instant values here, for example 1500 becomes 1.5 seconds
        // after the epoch; nothing here checks that startTime comes before endTime.
        FetchLatestMessagesByParam(
            fetchCount = fetchCount,
            startTime = Instant.fromEpochMilliseconds(startTime),
            endTime = Instant.fromEpochMilliseconds(endTime),
            api = this@ChatRoomWebImpl,
            roomId = roomId
        ).invoke(this)

    }

    override suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int,
        time: Long,
        isStart: Boolean
    ): Result<List<Message>> = withContext(dispatcher.io()){
        // isStart is forwarded as startWithSpecificTime, and time stays a raw Long rather than
        // being converted to Instant as in the start/end overload.
        FetchLatestMessages(
            startWithSpecificTime = isStart,
            api = this@ChatRoomWebImpl,
            roomId = roomId,
            fetchCount = fetchCount,
            time = time
        ).invoke(this)
    }

    override suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int
    ): Result<List<Message>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val histroyMessageRequestParam = HistroyMessageRequestParam(size = fetchCount)

            // Identical to the latest variant apart from the endpoint, so the two must be changed
            // together if the query handling changes.
            chatRoomService.getHistoryMessageOldest(
                authorization = authorization,
                roomId = roomId,
                options = histroyMessageRequestParam.putQueryMap(mutableMapOf())
            )
                .checkIsSuccessful()
                .requireBody()
                .filterNotNull()
        }
    }

    override suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int,
        startTime: Long,
        endTime: Long
    ): Result<List<Message>> = withContext(dispatcher.io()){
        // Mirrors the latest-first start/end overload, with the same millisecond-to-Instant
        // conversion and no ordering check on the two times.
        FetchOldestMessagesByParam(
            fetchCount = fetchCount,
            startTime = Instant.fromEpochMilliseconds(startTime),
            endTime = Instant.fromEpochMilliseconds(endTime),
            api = this@ChatRoomWebImpl,
            roomId = roomId
        ).invoke(this)
    }

    override suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int,
        time: Long,
        isStart: Boolean
    ): Result<List<Message>> = withContext(dispatcher.io()){
        // Mirrors the latest-first single-time overload, handing the same arguments to the
        // oldest-first helper.
        FetchOldestMessages(
            startWithSpecificTime = isStart,
            api = this@ChatRoomWebImpl,
            roomId = roomId,
            fetchCount = fetchCount,
            time = time
        ).invoke(this)
    }

    override suspend fun getMessageById(messageId: Long): Result<Message> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getMessageById(
                authorization = authorization,
                messageId = messageId
            )

            // A single message is required to have a body; an empty one leaves the Result as a
            // failure from requireBody.
            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun getOnlineUserCount(roomId: Long): Result<Long> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getOnlineUserCount(
                authorization = authorization,
                roomId = roomId
            )
            // The body is converted with toLong before wrapping, so the Result always carries a
            // Long whatever numeric form the service returns.
            response.checkIsSuccessful().requireBody().toLong()
        }
    }

    override suspend fun getSubjectAllAuthorizationRequests(
        subject: Subject,
        roomId: Long
    ): Result<List<AuthorizationRequestResponseBody>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getSubjectAllAuthorizationRequests(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId
            )
            // Null authorization requests are dropped before returning.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getTargetUserProfile(
        ids: LongArray
    ): Result<List<UserProfileResponseBody>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // Ids are joined into one comma-separated string, for example [1, 2, 3] becomes
            // "1,2,3", so all profiles come back from a single request.
            val stringId = ids.joinToString(",")
            val response = chatRoomService.getUserProfile(
                authorization = authorization,
                ids = stringId
            )
            // Profiles that come back null are removed, so the result can be shorter than ids.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getUserCurrentSubjectRoles(subject: Subject, roomId: Long): Result<List<String>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.getUserCurrentSubjectRoles(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId
            )

            // Null role names are filtered out of the current user's roles.
            response.checkIsSuccessful().requireBody().filterNotNull()
        }
    }

    override suspend fun getUserProfile(): Result<UserProfileResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // Fetches the caller's own profile; no id is sent, so the user is identified only by
            // the authorization value.
            val response = chatRoomService.getUserProfileSelf(
                authorization = authorization
            )

            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun joinChatRoom(roomId: Long): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            // Subject and role are fixed to CHAT_ROOM and USER, so this method cannot be used to
            // request any other role.
            val response = chatRoomService.requestJoinChatRoom(
                authorization = authorization,
                subject = Subject.CHAT_ROOM.subjectName,
                roomId = roomId,
                role = Role.USER.definitionName
            )

            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun lookUpSubjectAllRoles(
        subject: Subject,
        roomId: Long
    ): Result<Map<String, List<String>>> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.lookUpSubjectAllRoles(
                authorization = authorization,
                subject = subject.subjectName,
                roomId = roomId
            )
            // mapValues keeps every key and filters nulls inside each list, for example {"a":
            // ["x", null]} becomes {"a": ["x"]}; a key whose list held only nulls stays with an
            // empty list.
            response.checkIsSuccessful().requireBody().mapValues {
                it.value.filterNotNull()
            }
        }
    }

    override suspend fun reportSomeone(
        roomId: Long,
        userId: Long,
        targetUserId: Long,
        content: String
    ): Result<ResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.reportSomeone(
                authorization = authorization,
                roomId = roomId,
                reportSomeoneData = ReportSomeone(content, targetUserId, userId)
            )

            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun updateProfile(
        name: String,
        description: String
    ): Result<UpdateUserProfileResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = setting.accessToken.createAuthorizationBearer()
            val response = chatRoomService.updateUserProfile(
                authorization = authorization,
                updateUserProfileData = UpdateUserProfile(name, description)
            )

            response.checkIsSuccessful().requireBody()
        }
    }

    override suspend fun uploadImage(photoFile: File): Result<ResponseBody> = withContext(dispatcher.io()){
        // Upload is delegated to UploadImage with this instance as api; as with the history
        // helpers, the Result comes from its invoke and is not wrapped again here.
        UploadImage(
            photoFile = photoFile,
            api = this@ChatRoomWebImpl
        ).invoke(this)
    }
}
