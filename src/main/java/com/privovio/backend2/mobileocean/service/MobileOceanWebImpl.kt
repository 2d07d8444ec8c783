/*
 * Gives callers a Result instead of a raw Response. The call runs on the IO dispatcher and uses a
 * bearer built from the setting's current access token, and the Response is checked for success
 * before its body is taken.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import kotlinx.coroutines.withContext

/**
 * service and setting are internal so the extensions in this package can call the service too.
 */
class MobileOceanWebImpl(
    internal val service: MobileOceanService,
    internal val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : MobileOceanWeb {

    /**
     * A non-2xx answer or a missing body comes back as a failed Result.
     */
    override suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection> =
        withContext(dispatcher.io()) {
            // Exceptions from the call, checkIsSuccessful or requireBody all end up as a failed
            // Result.
            runCatching {
                // checkIsSuccessful runs before requireBody, so an error status fails first even
                // when the response has a body.
                service.getPopularStocks(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    count = param.count,
                    marketType = param.marketType
                ).checkIsSuccessful().requireBody()
            }
        }
}
