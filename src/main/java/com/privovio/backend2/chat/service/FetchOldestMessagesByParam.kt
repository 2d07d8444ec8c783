/*
 * Returns a suspend block that requests the oldest history messages of one room between a start
 * and an end instant, setting both bounds in the query map. The request runs only when the block
 * is invoked, and errors come back inside the Result.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant

internal fun FetchOldestMessagesByParam(
    fetchCount: Int,
    startTime: Instant,
    endTime: Instant,
    api: ChatRoomWebImpl,
    roomId: Long
): suspend CoroutineScope.() -> Result<List<Message>> = { kotlin.runCatching {
  // getOrThrow rethrows the inner failure so the outer runCatching captures it as the Result.
  val messages = HistroyMessageRequestParam(
        size = fetchCount,
        startTime = startTime,
        endTime = endTime
    ).runCatching {
        // If checkIsSuccessful or requireBody throws, no list is built and the Result fails.
        api.chatRoomService.getHistoryMessageOldest(
            authorization = api.setting
                .accessToken.createAuthorizationBearer(),
            roomId = roomId,
            options = putQueryMap(mutableMapOf())
        ).checkIsSuccessful()
            .requireBody()
            .filterNotNull()
    }.getOrThrow()
    // Fewer than fetchCount items can come back because null entries are filtered out.
    messages
} }
