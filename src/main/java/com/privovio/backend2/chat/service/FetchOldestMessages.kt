package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message

/**
 * Fetches history through the oldest-message endpoint; any failure from the HTTP call, status
 * check or missing body is caught by runCatching and returned as a failed Result.
 */
internal suspend fun FetchOldestMessages(
    byStart: Boolean,
    impl: ChatRoomWebImpl,
    chatRoomId: Long,
    count: Int,
    time: Long
): Result<List<Message>> = kotlin.runCatching {
    // byStart picks which bound time fills: startTime when true, endTime when false; the other
    // bound is left out of the query map.
    val messages = if(byStart){
        val param =
            HistroyMessageRequestParam(count = count, startTime = time)
        impl.chatRoomService.getHistoryMessageOldest(
            authorization = impl.tokenStore.accessToken.createAuthorizationBearer(),
            chatRoomId = chatRoomId,
            option = param.putQueryMap(mutableMapOf())
        ).checkIsSuccessful().requireBody().filterNotNull()
    }else{
        val param =
            HistroyMessageRequestParam(count = count, endTime = time)
        impl.chatRoomService.getHistoryMessageOldest(
            authorization = impl.tokenStore.accessToken.createAuthorizationBearer(),
            chatRoomId = chatRoomId,
            option = param.putQueryMap(mutableMapOf())
        ).checkIsSuccessful().requireBody().filterNotNull()
    }
    // Null entries in the body are dropped, so the list may be shorter than count.
    messages
}
