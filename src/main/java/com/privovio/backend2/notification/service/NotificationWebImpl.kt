/*
 * Reports push-notification statistics and device push tokens to the backend through the injected
 * NotificationService. Each of the four methods follows the same path: it switches to the IO
 * dispatcher and reads the access token, app id and platform code from Setting at call time. It
 * then builds a request body, sends it with a bearer authorization header and passes the response
 * to handleNoContent. Any exception along that path is returned as a failed Result instead of
 * being thrown to the caller.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notification.service.api.devicetoken.updateguesttoken.UpdateGuestTokenRequestBody
import com.privovio.backend2.notification.service.api.devicetoken.updatemembertoken.UpdateMemberTokenRequestBody
import com.privovio.backend2.notification.service.api.statistics.updatearrived.UpdateArrivedRequestBody
import com.privovio.backend2.notification.service.api.statistics.updateclickcount.UpdateClickedCountRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Nothing is cached between calls, so later calls use whatever Setting holds at that moment; a
 * different DispatcherProvider can be passed to move the work off the default IO dispatcher.
 */
internal class NotificationWebImpl(
    private val gson: Gson,
    private val service: NotificationService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : NotificationWeb {
    /**
     * Sends the arrival report; id, tag, scoreId, content and extra go into the body unchanged,
     * next to values taken from Setting.
     */
    override suspend fun updateArriveCount(
        id: Long,
        tag: String,
        scoreId: Long,
        content: String,
        extra: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        // runCatching catches every Throwable from the service call or from handleNoContent, so
        // callers must inspect the Result rather than rely on exceptions.
        runCatching {
            val response = service.updateArriveCount(
                authorization = createAuthorizationBearer(token = setting.accessToken),
                requestBody = UpdateArrivedRequestBody(
                    id = id,
                    platform = setting.platform.code,
                    tag = tag,
                    appId = setting.appId,
                    scoreId = scoreId,
                    content = content,
                    extra = extra
                )
            )
            // The call succeeds only if handleNoContent returns normally; whatever it throws
            // becomes the failure.
            response.handleNoContent(gson)
        }
    }

    /**
     * Same flow as updateArriveCount; only the endpoint and the request body type differ.
     */
    override suspend fun updateClickCount(
        id: Long,
        tag: String,
        scoreId: Long,
        content: String,
        extra: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.updateClickCount(
                authorization = createAuthorizationBearer(token = setting.accessToken),
                requestBody = UpdateClickedCountRequestBody(
                    id = id,
                    platform = setting.platform.code,
                    tag = tag,
                    appId = setting.appId,
                    scoreId = scoreId,
                    content = content,
                    extra = extra
                )
            )
            response.handleNoContent(gson)
        }
    }

    /**
     * Registers the token for a guest; the body also carries setting.appVersion, which the
     * statistics bodies omit.
     */
    override suspend fun updateGuestPushToken(token: String): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.updateGuestPushToken(
                authorization = createAuthorizationBearer(token = setting.accessToken),
                requestBody = UpdateGuestTokenRequestBody(
                    appId = setting.appId,
                    platform = setting.platform.code,
                    token = token,
                    version = setting.appVersion
                )
            )
            response.handleNoContent(gson)
        }
    }

    /**
     * Member variant of the guest token update, with an identical body shape but a different
     * endpoint.
     */
    override suspend fun updateMemberPushToken(token: String): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.updateMemberPushToken(
                authorization = createAuthorizationBearer(token = setting.accessToken),
                requestBody = UpdateMemberTokenRequestBody(
                    appId = setting.appId,
                    platform = setting.platform.code,
                    token = token,
                    version = setting.appVersion
                )
            )
            response.handleNoContent(gson)
        }
    }
}
