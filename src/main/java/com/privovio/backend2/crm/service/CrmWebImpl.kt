/*
 * Requests a live-chat URL from the CRM endpoint on the IO dispatcher and wraps the outcome in a
 * Result. The bearer header is built from the shared setting's access token, which is read again
 * on every call.
 */
package com.privovio.backend2.crm.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.crm.service.api.creatlivechat.CreateLiveChatRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class CrmWebImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val service: CrmService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : CrmWeb {
    override suspend fun createLiveChat(isPro: Boolean): Result<String> =
        withContext(dispatcher.io()) {
            // Any exception from the network call or the body check becomes a failed Result
            // instead of propagating to the caller.
            runCatching {
                val body = CreateLiveChatRequestBody(isPro)
                val response = service.createLiveChat(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    requestBody = body
                )
                // A null liveChatUrl still yields a success, holding an empty string.
                response.checkResponseBody(gson = gson).liveChatUrl.orEmpty()
            }
        }
}
