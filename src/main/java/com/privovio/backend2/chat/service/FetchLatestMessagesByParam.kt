/*
 * Builds a suspend block that asks the chat room service for the latest history messages of one
 * room between a start and an end instant. The request runs only when the block is invoked in a
 * CoroutineScope, and any failure comes back as a failed Result rather than a throw.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant

internal fun FetchLatestMessagesByParam(
    fetchCount: Int,
    startTime: Instant,
    endTime: Instant,
    api: ChatRoomWebImpl,
    roomId: Long
): suspend CoroutineScope.() -> Result<List<Message>> = { kotlin.runCatching {
  // Both bounds always reach the query map here, and getOrThrow rethrows the inner failure so the
  // outer runCatching is what turns it into a Result.
  val messages = HistroyMessageRequestParam(
        size = fetchCount,
        startTime = startTime,
        endTime = endTime
    ).runCatching {
        // A throw from checkIsSuccessful or requireBody skips filterNotNull and ends as a failed
        // Result.
        api.chatRoomService.getHistoryMessageLatest(
            authorization = api.setting
                .accessToken.createAuthorizationBearer(),
            roomId = roomId,
            options = putQueryMap(mutableMapOf())
        ).checkIsSuccessful()
            .requireBody()
            .filterNotNull()
    }.getOrThrow()
    // Null entries are dropped, so the list may be shorter than fetchCount.
    messages
} }
