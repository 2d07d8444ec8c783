package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message

/**
 * Sends both bounds together, unlike FetchOldestMessages, which sends only one.
 */
internal suspend fun FetchOldestMessagesByParam(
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
        // The inner runCatching is unwrapped at once by getOrThrow, so the outer runCatching still
        // produces the only Result; nulls in the body are removed.
        impl.chatRoomService.getHistoryMessageOldest(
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
