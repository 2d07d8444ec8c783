/*
 * Turns each OceanService call into a suspend function that returns a Result. For every call it
 * builds the bearer header and request body from the current setting, runs the Retrofit call on
 * the IO dispatcher, and passes the response through the shared check extensions. Any exception
 * thrown along the way is captured by runCatching as a failure. The dispatcher provider defaults
 * to DefaultDispatcherProvider, but a different one can be passed in to change where calls run.
 */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.ocean.service.api.putonblacklist.PutOnBlackListRequestBody
import com.privovio.backend2.ocean.service.api.removeannouncement.RemoveAnnouncementRequest
import com.privovio.backend2.ocean.service.api.removeannouncement.RemoveAnnouncementResponse
import com.privovio.backend2.ocean.service.api.searchchannel.Club
import com.privovio.backend2.ocean.service.api.searchchannel.SearchChannelRequestBody
import com.privovio.backend2.ocean.service.api.searchchannel.SearchChannelResponseBody
import com.privovio.backend2.ocean.service.api.variable.ChannelTypes
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The member (app id, guid, token) is read from setting on every call; failures come back as a
 * failed Result.
 */
class OceanWebImpl(
    private val gson: Gson,
    private val service: OceanService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : OceanWeb {

    /**
     * A missing club list is an empty result.
     */
    override suspend fun searchChannel(
        keyword: String,
        channelTypes: ChannelTypes,
        fetchCount: Int
    ): Result<List<Club>> = withContext(dispatcher.io()) {
        // runCatching sits inside withContext, so an exception from the request or from
        // checkResponseBody returns as a failed Result instead of propagating to the caller.
        runCatching {
            // channelTypes goes into the body as the enum itself, so Gson writes its constant
            // name. fetchCount is passed through without any range check.
            service.searchChannel(
                authorization = setting.accessToken.createAuthorizationBearer(),
                body = SearchChannelRequestBody(
                    appId = setting.appId,
                    channelTypes = channelTypes,
                    fetchCount = fetchCount,
                    guid = setting.identityToken.memberGuid,
                    keyword = keyword
                )
            ).checkResponseBody<SearchChannelResponseBody>(gson).clubs.orEmpty()
        }
    }

    /**
     * The Result holds whatever handleNoContent returns, which must be Unit here; no payload is
     * read from the Void response.
     */
    override suspend fun putOnBlackList(blackChannelId: Long): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.putOnBlackList(
                authorization = setting.accessToken.createAuthorizationBearer(),
                body = PutOnBlackListRequestBody(
                    blackChannelId = blackChannelId,
                    guid = setting.identityToken.memberGuid,
                    appId = setting.appId
                )
            ).handleNoContent(gson)
        }
    }

    /**
     * Unlike the other two calls, this one chains separate checks instead of using a single
     * helper, and it converts the WithError reply with toRealResponse.
     */
    override suspend fun removeAnnouncement(
        articleId: Long,
        isPinned: Boolean
    ): Result<RemoveAnnouncementResponse> = withContext(dispatcher.io()) {
        runCatching {
            // RemoveAnnouncementRequest takes appId as a Long, so the setting's value is widened
            // with toLong. The other bodies take it unchanged.
            service.removeAnnouncement(
                authorization = setting.accessToken.createAuthorizationBearer(),
                body = RemoveAnnouncementRequest(
                    articleId = articleId,
                    isPinned = isPinned,
                    appId = setting.appId.toLong(),
                    guid = setting.identityToken.memberGuid
                )
            ).checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
        }
    }
}
