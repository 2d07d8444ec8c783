package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistroyMessageRequestParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant

/**
 * Same as FetchOldestMessages but calls the latest-message endpoint; errors from the call, status
 * check or body come back as a failed Result rather than thrown.
 */
internal fun FetchLatestMessages(
    startWithSpecificTime: Boolean,
    api: ChatRoomWebImpl,
    roomId: Long,
    fetchCount: Int,
    time: Long
): suspend CoroutineScope.() -> Result<List<Message>> = { kotlin.runCatching {
  // When startWithSpecificTime is true, time goes into startTime; otherwise it goes into endTime,
  // so only one bound reaches the query map.
  val messages = if(startWithSpecificTime){
      val param =
          HistroyMessageRequestParam(size = fetchCount, startTime = Instant.fromEpochMilliseconds(time))
      api.chatRoomService.getHistoryMessageLatest(
          authorization = api.setting.accessToken.createAuthorizationBearer(),
          roomId = roomId,
          options = param.putQueryMap(mutableMapOf())
      ).checkIsSuccessful().requireBody().filterNotNull()
  }else{
      val param =
          HistroyMessageRequestParam(size = fetchCount, endTime = Instant.fromEpochMilliseconds(time))
      api.chatRoomService.getHistoryMessageLatest(
          authorization = api.setting.accessToken.createAuthorizationBearer(),
          roomId = roomId,
          options = param.putQueryMap(mutableMapOf())
      ).checkIsSuccessful().requireBody().filterNotNull()
  }
    // The list may hold fewer than fetchCount items because null entries are filtered out.
    messages
} }
