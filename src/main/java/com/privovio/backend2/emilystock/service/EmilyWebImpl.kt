/*
 * Implements EmilyWeb by forwarding each call to EmilyService with a bearer authorization built
 * from setting.accessToken, plus the app id and member GUID from setting, and runs the request on
 * the IO dispatcher. Every method wraps its request in runCatching, so an exception from the
 * service call or from the response checks becomes a failed Result rather than propagating to the
 * caller. Responses are handled in one of two ways: the first three methods pass the response and
 * gson to checkResponseBody, while the last three chain checkIsSuccessful, requireBody,
 * checkIWithError and toRealResponse. Setting is read on every call, so each request uses the
 * token and member GUID current at that moment.
 */
package com.privovio.backend2.emilystock.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.emilystock.service.api.getemilycommkeys.GetEmilyCommKeysResponse
import com.privovio.backend2.emilystock.service.api.getfiltercondition.GetFilterConditionResponse
import com.privovio.backend2.emilystock.service.api.getstockinfos.GetStockInfosResponse
import com.privovio.backend2.emilystock.service.api.gettargetconstitution.GetTargetConstitution
import com.privovio.backend2.emilystock.service.api.gettargetstockinfos.GetTargetStockInfos
import com.privovio.backend2.emilystock.service.api.gettrafficlightrecord.GetTrafficLightRecord
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider when none is passed, and its io() context
 * decides where every request below runs.
 */
internal class EmilyWebImpl(
    private val setting: Setting,
    private val service: EmilyService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : EmilyWeb {
    override suspend fun getEmilyCommKeys(): Result<GetEmilyCommKeysResponse> {
        // withContext suspends the caller until the block completes and returns the Result
        // produced by runCatching.
        return withContext(dispatcher.io()) {
            runCatching {
                val response = service.getEmilyCommKeys(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid
                )
                // The shared gson instance goes to checkResponseBody, and anything it throws ends
                // up as this Result's failure.
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun getFilterCondition(): Result<GetFilterConditionResponse> {
        return withContext(dispatcher.io()) {
            runCatching {
                val response = service.getFilterCondition(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid
                )
                // Handled the same way as getEmilyCommKeys; only the service endpoint differs.
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * includeDetail is forwarded unchanged, so the caller alone decides whether detail is
     * requested.
     */
    override suspend fun getStockInfos(includeDetail: Boolean): Result<GetStockInfosResponse> {
        return withContext(dispatcher.io()) {
            runCatching {
                val response = service.getStockInfos(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    includeDetail = includeDetail,
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid
                )
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * forceUpdate and key are forwarded unchanged alongside the shared authorization, app id and
     * member GUID.
     */
    override suspend fun getTargetConstitution(
        forceUpdate: Boolean,
        key: String
    ): Result<GetTargetConstitution> {
        return withContext(dispatcher.io()) {
            runCatching {
                val response = service.getTargetConstitution(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    forceUpdate = forceUpdate,
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid,
                    key = key
                )
                // The order matters: the status check runs before the body is required, and the
                // error check runs on that body before conversion. The first step that throws ends
                // the chain and becomes the failure.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }

    override suspend fun getTargetStockInfos(
        continueDays: Boolean,
        targetStocks: List<String>
    ): Result<GetTargetStockInfos> {
        return withContext(dispatcher.io()) {
            runCatching {
                // targetStocks is passed exactly as given, so an empty list is sent as empty.
                val response = service.getTargetStockInfos(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    continueDays = continueDays,
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid,
                    targetStocks = targetStocks
                )
                // This uses the same status, body, error and conversion chain as
                // getTargetConstitution.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }

    override suspend fun getTrafficLightRecord(): Result<GetTrafficLightRecord> {
        return withContext(dispatcher.io()) {
            runCatching {
                val response = service.getTrafficLightRecord(
                    authorization = createAuthorizationBearer(token = setting.accessToken),
                    appId = setting.appId,
                    memberGUID = setting.identityToken.memberGuid
                )
                // This uses the same four-step chain, so a failure at any step yields a failed
                // Result.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }
}
