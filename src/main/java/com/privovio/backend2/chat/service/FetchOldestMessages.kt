package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant

/**
 * Fetches history through the oldest-message endpoint; any failure from the HTTP call, status
 * check or missing body is caught by runCatching and returned as a failed Result.
 */
internal fun FetchOldestMessages(
    startWithSpecificTime: Boolean,
    api: ChatRoomWebImpl,
    roomId: Long,
    fetchCount: Int,
    time: Long
): suspend CoroutineScope.() -> Result<List<Message>> = { kotlin.runCatching {
    // startWithSpecificTime picks which bound time fills: startTime when true, endTime when false;
    // the other bound is left out of the query map.
    val messages = if(startWithSpecificTime){
        val param =
            HistroyMessageRequestParam(size = fetchCount, startTime = Instant.fromEpochMilliseconds(time))
        api.chatRoomService.getHistoryMessageOldest(
            authorization = api.setting.accessToken.createAuthorizationBearer(),
            roomId = roomId,
            options = param.putQueryMap(mutableMapOf())
        ).checkIsSuccessful().requireBody().filterNotNull()
    }else{
        val param =
            HistroyMessageRequestParam(size = fetchCount, endTime = Instant.fromEpochMilliseconds(time))
        api.chatRoomService.getHistoryMessageOldest(
            authorization = api.setting.accessToken.createAuthorizationBearer(),
            roomId = roomId,
            options = param.putQueryMap(mutableMapOf())
        ).checkIsSuccessful().requireBody().filterNotNull()
    }
    // Null entries in the body are dropped, so the list may be shorter than fetchCount.
    messages
} }
