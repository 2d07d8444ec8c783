/*
 * Wraps the Retrofit authorization service in the Result-returning AuthorizationWeb. Each call
 * builds the header from the setting's current access token, moves to the IO dispatcher and turns
 * the raw Response into a body or a failure.
 */
package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher; the bearer token is read from [setting] on each call.
 */
class AuthorizationWebImpl(
    private val gson: Gson,
    private val service: AuthorizationService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : AuthorizationWeb {

    override suspend fun getExpiredTime(type: Type, subjectId: Long): Result<ExpiredTime> =
        withContext(dispatcher.io()) {
            // Any throw inside becomes a failed Result instead of reaching the caller: HTTP
            // errors, ServerException, EmptyBodyException or network errors.
            runCatching {
                // A non-2xx answer goes through checkResponseBody, so an error body with an Error
                // detail surfaces as ServerException and anything else as HttpException.
                service.getExpiredTime(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    type = type.name,
                    subjectId = subjectId
                ).checkResponseBody(gson)
            }
        }
}
