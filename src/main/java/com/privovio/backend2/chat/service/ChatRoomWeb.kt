package com.privovio.backend2.chat.service

import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSettingResponseBody
import com.privovio.backend2.chat.service.api.getallreport.request.ReportInfo
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getsubjectallrequests.response.AuthorizationRequestResponseBody
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.updateuserprofile.response.UpdateUserProfileResponseBody
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.backend2.chat.service.api.variable.RuleSet
import com.privovio.backend2.chat.service.api.variable.Subject
import java.io.File
import okhttp3.ResponseBody

/**
 * 聊天室 api. Every call returns a Result instead of throwing; times are epoch milliseconds.
 */
interface ChatRoomWeb {
    /**
     * 給予使用者角色
     */
    suspend fun addRole(
        subject: Subject,
        roomId: Long,
        userId: Long,
        role: Role
    ): Result<ResponseBody>

    /**
     * 為使用者綁定規則集
     *
     * @param ruleSetName 規則集名稱
     */
    suspend fun bindUserProfileRuleSet(
        ruleSetName: String,
        roomId: Long,
        userId: Long
    ): Result<ResponseBody>

    /**
     * 刪除訊息
     */
    suspend fun deleteMessage(roomId: Long, messageId: Long): Result<ResponseBody>

    /**
     * 刪除檢舉
     */
    suspend fun deleteReport(roomId: Long, reportId: Long): Result<ResponseBody>

    /**
     * 移除使用者角色
     */
    suspend fun deleteRole(
        subject: Subject,
        roomId: Long,
        userId: Long,
        role: Role
    ): Result<ResponseBody>

    /**
     * 取得聊天室所有檢舉
     */
    suspend fun getAllReport(roomId: Long): Result<List<ReportInfo>>

    /**
     * 取得聊天室所有使用者 id
     */
    suspend fun getAllUser(roomId: Long): Result<List<Long>>

    /**
     * 取得可進入的聊天室
     */
    suspend fun getAvailableRooms(): Result<List<ChatRoomSettingResponseBody>>

    /**
     * 取得對象綁定的規則集
     */
    suspend fun getBindingSubjectRuleSets(
        subject: Subject,
        roomId: Long
    ): Result<List<RuleSet>>

    /**
     * 從最新的訊息往前取得 [fetchCount] 則
     */
    suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int
    ): Result<List<Message>>

    /**
     * 從最新的訊息往前取得 [startTime] 到 [endTime] 之間的 [fetchCount] 則
     */
    suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int,
        startTime: Long,
        endTime: Long
    ): Result<List<Message>>

    /**
     * 從最新的訊息往前取得 [fetchCount] 則; [time] is the start time when [isStart], else the
     * end time
     */
    suspend fun getHistoryMessageFromLatest(
        roomId: Long,
        fetchCount: Int,
        time: Long,
        isStart: Boolean
    ): Result<List<Message>>

    /**
     * 從最舊的訊息往後取得 [fetchCount] 則
     */
    suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int
    ): Result<List<Message>>

    /**
     * 從最舊的訊息往後取得 [startTime] 到 [endTime] 之間的 [fetchCount] 則
     */
    suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int,
        startTime: Long,
        endTime: Long
    ): Result<List<Message>>

    /**
     * 從最舊的訊息往後取得 [fetchCount] 則; [time] is the start time when [isStart], else the
     * end time
     */
    suspend fun getHistoryMessageFromOldest(
        roomId: Long,
        fetchCount: Int,
        time: Long,
        isStart: Boolean
    ): Result<List<Message>>

    /**
     * 取得指定訊息
     */
    suspend fun getMessageById(messageId: Long): Result<Message>

    /**
     * 取得聊天室在線人數
     */
    suspend fun getOnlineUserCount(roomId: Long): Result<Long>

    /**
     * 取得對象所有的角色申請
     */
    suspend fun getSubjectAllAuthorizationRequests(
        subject: Subject,
        roomId: Long
    ): Result<List<AuthorizationRequestResponseBody>>

    /**
     * 取得指定使用者的資料
     */
    suspend fun getTargetUserProfile(
        ids: LongArray
    ): Result<List<UserProfileResponseBody>>

    /**
     * 取得自己在對象中的角色
     */
    suspend fun getUserCurrentSubjectRoles(subject: Subject, roomId: Long): Result<List<String>>

    /**
     * 取得自己的資料
     */
    suspend fun getUserProfile(): Result<UserProfileResponseBody>

    /**
     * 申請加入聊天室
     */
    suspend fun joinChatRoom(roomId: Long): Result<ResponseBody>

    /**
     * 取得對象中各角色的使用者
     */
    suspend fun lookUpSubjectAllRoles(
        subject: Subject,
        roomId: Long
    ): Result<Map<String, List<String>>>

    /**
     * 檢舉使用者
     */
    suspend fun reportSomeone(
        roomId: Long,
        userId: Long,
        targetUserId: Long,
        content: String
    ): Result<ResponseBody>

    /**
     * 更新自己的資料
     */
    suspend fun updateProfile(
        name: String,
        description: String
    ): Result<UpdateUserProfileResponseBody>

    /**
     * 上傳圖片
     */
    suspend fun uploadImage(photoFile: File): Result<ResponseBody>
}
