package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message

/**
 * Same as FetchOldestMessages but calls the latest-message endpoint; errors from the call, status
 * check or body come back as a failed Result rather than thrown.
 */
internal suspend fun FetchLatestMessages(
    byStart: Boolean,
    impl: ChatRoomWebImpl,
    chatRoomId: Long,
    count: Int,
    time: Long
): Result<List<Message>> = kotlin.runCatching {
  // When byStart is true, time goes into startTime; otherwise it goes into endTime, so only one
  // bound reaches the query map.
  val messages = if(byStart){
      val param =
          HistroyMessageRequestParam(count = count, startTime = time)
      impl.chatRoomService.getHistoryMessageLatest(
          authorization = impl.tokenStore.accessToken.createAuthorizationBearer(),
          chatRoomId = chatRoomId,
          option = param.putQueryMap(mutableMapOf())
      ).checkIsSuccessful().requireBody().filterNotNull()
  }else{
      val param =
          HistroyMessageRequestParam(count = count, endTime = time)
      impl.chatRoomService.getHistoryMessageLatest(
          authorization = impl.tokenStore.accessToken.createAuthorizationBearer(),
          chatRoomId = chatRoomId,
          option = param.putQueryMap(mutableMapOf())
      ).checkIsSuccessful().requireBody().filterNotNull()
  }
    // The list may hold fewer than count items because null entries are filtered out.
    messages
}
