package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message

/**
 * Sends both startTime and endTime in one request to the latest-message endpoint.
 */
internal suspend fun FetchLatestMessagesByParam(
    count: Int,
    startTime: Long,
    endTime: Long,
    impl: ChatRoomWebImpl,
    chatRoomId: Long
): Result<List<Message>> = kotlin.runCatching {
  val messages = HistroyMessageRequestParam(
        count = count,
        startTime = startTime,
        endTime = endTime
    ).runCatching {
        // getOrThrow rethrows into the outer runCatching, which gives the single Result; null body
        // entries are dropped.
        impl.chatRoomService.getHistoryMessageLatest(
            authorization = impl.tokenStore
                .accessToken.createAuthorizationBearer(),
            chatRoomId = chatRoomId,
            option = putQueryMap(mutableMapOf())
        ).checkIsSuccessful()
            .requireBody()
            .filterNotNull()
    }.getOrThrow()
    messages
}
