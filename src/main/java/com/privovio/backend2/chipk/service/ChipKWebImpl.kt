/*
 * Turns ChipKService into a Result-returning call. Each request switches to dispatcher.io() and
 * builds its header and member arguments from setting. The Response is then checked with
 * checkResponseBody using gson.
 */
package com.privovio.backend2.chipk.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Token, app id and member guid are read from setting on every call; failures come back as a
 * failed Result.
 */
internal class ChipKWebImpl(
    private val service: ChipKService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChipKWeb {

    /**
     * Because setting is read when the call runs, a token refreshed between calls is used without
     * rebuilding this object.
     */
    override suspend fun getIndexKData(stockKey: String, period: Int): Result<DtnoData> =
        withContext(dispatcher.io()) {
            // runCatching turns any exception thrown by the request or by checkResponseBody into a
            // failed Result instead of letting it propagate.
            runCatching {
                service.getIndexKData(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    stockKey = stockKey,
                    period = period,
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid
                ).checkResponseBody(gson)
            }
        }
}
