package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.virtualassets.service.api.exchange.ExchangeRequestBody
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeRequestBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * VirtualAssets api logic implement.
 *
 * @property setting setting for call api.
 * @property gson Gson() for convert response body error string to object.
 * @property virtualAssetsService [VirtualAssetsService] for real call api.
 */
internal class VirtualAssetsWebImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val virtualAssetsService: VirtualAssetsService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : VirtualAssetsWeb {
    /**
     * Save user's exchange action to server.
     *
     * @param exchangeId This exchange process identify.
     * @param apiParam not used; the values from [setting] are sent instead.
     */
    override suspend fun exchange(
        exchangeId: Long,
        apiParam: MemberApiParam
    ): Result<Unit> = exchange(exchangeId = exchangeId)

    /**
     * Save user's exchange action to server.
     *
     * @param exchangeId This exchange process identify.
     *
     * @return nothing or the failure.
     */
    override suspend fun exchange(exchangeId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        // Any Throwable thrown inside, including from the service call, becomes a Result failure
        // instead of propagating to the caller.
        runCatching {
            // Token, appId and member guid are read from setting on every call, so the values
            // current at call time are sent.
            val response = virtualAssetsService.exchange(
                authorization = createAuthorizationBearer(setting.accessToken),
                exchangeId = exchangeId,
                body = ExchangeRequestBody(setting.appId, setting.identityToken.memberGuid)
            )
            // handleNoContent maps this response to the Unit result, using gson for any error
            // body.
            response.handleNoContent(gson = gson)
        }
    }

    /**
     * Get exchange product list API.
     *
     */
    override suspend fun getExchangeProductList(apiParam: MemberApiParam): Result<GetExchangeProductListResponseBody> =
        getExchangeProductList()

    /**
     * Get exchange product list API.
     *
     * @return All product data.
     */
    override suspend fun getExchangeProductList(): Result<GetExchangeProductListResponseBody> =
        withContext(dispatcherProvider.io()) {
            // The request runs on the io dispatcher, and any failure is wrapped in the Result.
            runCatching {
                val response = virtualAssetsService.getExchangeProductList(
                    authorization = createAuthorizationBearer(setting.accessToken),
                    appId = setting.appId,
                    memberId = setting.identityToken.memberGuid,
                    planId = setting.appId
                )
                // checkResponseBody yields the parsed body, using gson for any error body.
                response.checkResponseBody(gson)
            }
        }

    /**
     * apiParam is ignored here. The request is built only from setting.
     */
    override suspend fun getGroupLastExchangeTime(
        exchangeIds: List<Long>,
        apiParam: MemberApiParam
    ): Result<GetGroupLastExchangeTimeResponseBody> = getGroupLastExchangeTime(exchangeIds = exchangeIds)

    /**
     * exchangeIds is forwarded as given, with no check for an empty or duplicated list.
     */
    override suspend fun getGroupLastExchangeTime(exchangeIds: List<Long>): Result<GetGroupLastExchangeTimeResponseBody> =
        withContext(dispatcherProvider.io()) {
            // As in exchange, failures are returned inside the Result rather than thrown.
            runCatching {
                val response = virtualAssetsService.getGroupLastExchangeTime(
                    authorization = createAuthorizationBearer(setting.accessToken),
                    body = GetGroupLastExchangeTimeRequestBody(
                        appId = setting.appId,
                        guid = setting.identityToken.memberGuid,
                        exchangeIds = exchangeIds
                    )
                )
                response.checkResponseBody(gson)
            }
        }
}
