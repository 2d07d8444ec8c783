/*
 * Wraps the billing HTTP endpoints of BillingService as suspend calls that each return a Result
 * instead of throwing. Every method follows the same path: switch to the IO dispatcher, read the
 * app id, member guid, access token and sometimes the platform code from Setting, build a request,
 * call the service, then turn the response into a value with one of the imported response
 * extensions. Setting is read again on every call, so a token or member change takes effect on the
 * next request without rebuilding this object. The methods share no mutable state and need no
 * particular call order.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.extension.checkISuccess
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.service.api.authbycmoney.AuthByCMoneyResponseBody
import com.privovio.backend2.billing.service.api.getdevelpoerpayload.GetDeveloperPayloadRequestBody
import com.privovio.backend2.billing.service.api.getdevelpoerpayload.GetDeveloperPayloadResponseBody
import com.privovio.backend2.billing.service.api.getproductinfo.GetProductInfoRequestBody
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.api.isPurchasable.IsPurchasableRequestBody
import com.privovio.backend2.billing.service.api.isPurchasable.IsPurchasableResponseBody
import com.privovio.backend2.billing.service.api.recoverygoogleinappreceipt.RecoveryGoogleInAppReceiptRequestBody
import com.privovio.backend2.billing.service.api.recoverygooglesubreceipt.RecoveryGoogleSubReceiptRequestBody
import com.privovio.backend2.billing.service.api.recoveryhuaweiinappreceipt.RecoveryHuaweiInAppReceiptRequestBody
import com.privovio.backend2.billing.service.api.recoveryhuaweisubreceipt.RecoveryHuaweiSubReceiptRequestBody
import com.privovio.backend2.billing.service.api.verifygoogleinappreceipt.VerifyGoogleInAppReceiptRequestBody
import com.privovio.backend2.billing.service.api.verifygooglesubreceipt.VerifyGoogleSubReceiptRequestBody
import com.privovio.backend2.billing.service.api.verifyhuaweiinappreceipt.VerifyHuaweiInAppReceiptRequestBody
import com.privovio.backend2.billing.service.api.verifyhuaweisubreceipt.VerifyHuaweiSubReceiptRequestBody
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * All dependencies come in through the constructor. The dispatcher defaults to
 * DefaultDispatcherProvider and can be replaced with a different DispatcherProvider, for example
 * to control threading in tests.
 */
class BillingWebImpl(
    private val service: BillingService,
    private val gson: Gson,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : BillingWeb {
    /**
     * The id argument is sent as appId. Unlike the other calls, no member guid goes into this
     * request, only the bearer token built from the stored access token.
     */
    override suspend fun getAuthByCMoney(
        id: Int
    ): Result<Boolean> = withContext(dispatcher.io()) {
        // runCatching turns anything thrown while building the token, during the network call or
        // while checking the body into a failed Result. Callers therefore have to inspect the
        // Result rather than catch exceptions.
        runCatching {
            val token = setting.accessToken.createAuthorizationBearer()
            val response = service.getAuthByCMoney(
                authorization = token,
                appId = id
            )
            val responseBody =
                response.checkResponseBody<AuthByCMoneyResponseBody>(gson = gson)
            // A body whose isAuth is null counts as not authorised. A successful response that
            // lacks the flag yields Result.success(false), not a failure.
            responseBody.isAuth ?: false
        }
    }

    /**
     * The query is built entirely from Setting. The token, appId and memberGuid are read at call
     * time, so the caller passes nothing.
     */
    override suspend fun getAuthStatus(): Result<Authorization> {
        return withContext(dispatcher.io()) {
            runCatching {
                val token = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                val memberGuid = setting.identityToken.memberGuid
                val response = service.getAuthStatus(
                    authorization = token,
                    appId = appId,
                    memberGuid = memberGuid
                )
                // The response goes through checkIsSuccessful, then requireBody, then
                // checkISuccess, and each step works on what the previous one returns. authType
                // and authExpTime are then copied from the final body into an Authorization.
                val body = response.checkIsSuccessful().requireBody().checkISuccess()
                Authorization(
                    authType = body.authType,
                    expireTime = body.authExpTime
                )
            }
        }
    }

    /**
     * The memberApiParam argument is never read. The call delegates to the no-argument overload,
     * so its result is the same as calling getAuthStatus() with the values currently in Setting.
     */
    override suspend fun getAuthStatus(
        memberApiParam: MemberApiParam
    ): Result<Authorization> {
        // not support
        return getAuthStatus()
    }

    /**
     * The request carries only the app id and member guid from Setting, and the value read back is
     * the id field of GetDeveloperPayloadResponseBody.
     */
    override suspend fun getDeveloperPayload(): Result<Long> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = GetDeveloperPayloadRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid
                )
                val response = service.getDeveloperPayload(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                val responseBody =
                    response.checkResponseBody<GetDeveloperPayloadResponseBody>(gson = gson)
                // A missing id is replaced with -1L. A response body without an id gives
                // Result.success(-1L), so a caller cannot tell it apart from a failure by the
                // Result alone and must check for -1.
                responseBody.id ?: -1L
            }
        }
    }

    /**
     * The list type comes from the generic argument of checkResponseBody. No null fallback follows
     * it, so whatever that call yields is returned as-is.
     */
    override suspend fun getProductInfo(): Result<List<ProductInformation>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = GetProductInfoRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid
                )
                val token = setting.accessToken.createAuthorizationBearer()
                // The platform code is sent as its own argument beside the body. The same endpoint
                // therefore serves whichever platform Setting currently reports.
                val platformCode = setting.platform.code
                val response = service.getIapProductInformation(
                    platformCode = platformCode,
                    authorization = token,
                    body = requestBody
                )
                response.checkResponseBody<List<ProductInformation>>(gson = gson)
            }
        }
    }

    /**
     * Two app ids are involved in this call. The parameter is sent as authId, while the appId
     * field still comes from Setting. For example, with setting.appId = 5, a call with 12 sends
     * appId = 5 and authId = 12.
     */
    override suspend fun getTargetAppAuthStatus(appId: Int): Result<Authorization> {
        return withContext(dispatcher.io()) {
            runCatching {
                val token = setting.accessToken.createAuthorizationBearer()
                val currentAppId = setting.appId
                val memberGuid = setting.identityToken.memberGuid
                val response = service.getTargetAppAuthStatus(
                    authorization = token,
                    appId = currentAppId,
                    memberGuid = memberGuid,
                    authId = appId
                )
                // The response is checked and unwrapped the same way as in getAuthStatus, so both
                // methods build Authorization from the same body fields.
                val body = response.checkIsSuccessful().requireBody().checkISuccess()
                Authorization(
                    authType = body.authType,
                    expireTime = body.authExpTime
                )
            }
        }
    }

    /**
     * The request is shaped like getProductInfo's: the platform code is a separate argument and
     * the app id and member guid go in the body.
     */
    override suspend fun isReadyToPurchase(): Result<Boolean> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = IsPurchasableRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid
                )
                val token = setting.accessToken.createAuthorizationBearer()
                val platformCode = setting.platform.code
                val response = service.isReadyToPurchase(
                    platformCode = platformCode,
                    authorization = token,
                    body = requestBody
                )
                val responseBody =
                    response.checkResponseBody<IsPurchasableResponseBody>(gson = gson)
                // A null isPurchasable flag is read as false. A body that omits the flag reports
                // the member as not ready to purchase, not as an error.
                responseBody.isPurchasable ?: false
            }
        }
    }

    /**
     * The whole receipt list goes out in one request under receiptList. An empty list is passed
     * through unchanged, and the server's response to it decides the outcome.
     */
    override suspend fun recoveryGoogleInAppReceipt(
        receipts: List<InAppGoogleReceipt>
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = RecoveryGoogleInAppReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receiptList = receipts
                )
                val response = service.recoveryGoogleInAppReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                // These calls have no return value. handleNoContent takes the gson instance, and
                // anything it throws becomes the failure of the returned Result<Unit>.
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This works like recoveryGoogleInAppReceipt but sends SubGoogleReceipt items to the
     * subscription recovery endpoint.
     */
    override suspend fun recoveryGoogleSubReceipt(
        receipts: List<SubGoogleReceipt>
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = RecoveryGoogleSubReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receiptList = receipts
                )
                val response = service.recoveryGoogleSubReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This is the Huawei in-app version of the recovery call. It sends the same appId, memberGuid
     * and receiptList fields to its own service method.
     */
    override suspend fun recoveryHuaweiInAppReceipt(receipts: List<InAppHuaweiReceipt>): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = RecoveryHuaweiInAppReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receiptList = receipts
                )
                val response = service.recoveryHuaweiInAppReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This is the Huawei subscription version of the recovery call. It builds the request and
     * handles the response exactly as the other three recovery methods do.
     */
    override suspend fun recoveryHuaweiSubReceipt(receipts: List<SubHuaweiReceipt>): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = RecoveryHuaweiSubReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receiptList = receipts
                )
                val response = service.recoveryHuaweiSubReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * The verify methods send a single receipt field, where the recovery methods send receiptList.
     * Apart from that they build the request and handle the response the same way.
     */
    override suspend fun verifyGoogleInAppReceipt(receipt: InAppGoogleReceipt): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = VerifyGoogleInAppReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receipt = receipt
                )
                val response = service.verifyGoogleInAppReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This verifies one Google subscription receipt. Success is an empty Result.success(Unit), and
     * any error from handleNoContent surfaces as a failed Result.
     */
    override suspend fun verifyGoogleSubReceipt(receipt: SubGoogleReceipt): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = VerifyGoogleSubReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receipt = receipt
                )
                val response = service.verifyGoogleSubReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This verifies one Huawei in-app receipt using the same token, app id and member guid taken
     * from Setting at call time.
     */
    override suspend fun verifyHuaweiInAppReceipt(receipt: InAppHuaweiReceipt): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = VerifyHuaweiInAppReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receipt = receipt
                )
                val response = service.verifyHuaweiInAppReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }

    /**
     * This verifies one Huawei subscription receipt. It mirrors verifyHuaweiInAppReceipt, and only
     * the receipt type and the service method differ.
     */
    override suspend fun verifyHuaweiSubReceipt(receipt: SubHuaweiReceipt): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val requestBody = VerifyHuaweiSubReceiptRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    receipt = receipt
                )
                val response = service.verifyHuaweiSubReceipt(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = requestBody
                )
                response.handleNoContent(gson = gson)
            }
        }
    }
}
