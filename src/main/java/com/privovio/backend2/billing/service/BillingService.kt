/*
 * Declares the billing endpoints that Retrofit turns into suspend calls: auth status queries,
 * product and purchasability lookups keyed by a platform code in the path, and Google and Huawei
 * receipt verify and recovery posts. Each method returns the raw Response, so the caller decides
 * how to check it. The Void ones fit handleNoContent and the rest fit checkResponseBody. Every
 * method is marked RecordApi, so the recording adapter logs them all.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.billing.service.api.authbycmoney.AuthByCMoneyResponseBody
import com.privovio.backend2.billing.service.api.getappauth.GetAppAuthResponseBody
import com.privovio.backend2.billing.service.api.getauth.GetAuthResponseBody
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds this interface. Every call carries the member's bearer token in the
 * Authorization header; the verify and recovery calls answer with no content on success.
 */
interface BillingService {
    /**
     * Sends only the app id as a query; unlike getAuthStatus, no member guid is passed.
     */
    @RecordApi
    @GET("Billing/api/AuthByCMoney")
    suspend fun getAuthByCMoney(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int
    ): Response<AuthByCMoneyResponseBody>

    /**
     * Query names differ from the parameter names: memberGuid is sent as guid, for example
     * ?appId=5&guid=abc.
     */
    @RecordApi
    @GET("Billing/api/Auth")
    suspend fun getAuthStatus(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<GetAuthResponseBody>

    /**
     * Like getAuthStatus, with an extra authId query for one authorization.
     */
    @RecordApi
    @GET("Billing/api/AppAuth")
    suspend fun getTargetAppAuthStatus(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("authId") authId: Int
    ): Response<GetAppAuthResponseBody>

    /**
     * A POST despite its name; the Gson converter serializes the request body.
     */
    @RecordApi
    @POST("Billing/api/DeveloperPayload")
    suspend fun getDeveloperPayload(
        @Header("Authorization") authorization: String,
        @Body body: GetDeveloperPayloadRequestBody
    ): Response<GetDeveloperPayloadResponseBody>

    /**
     * platformCode fills the path: for example, Platform.Android.code 2 gives
     * Billing/api/2/ProductInformation. The body carries AppId and Guid.
     */
    @RecordApi
    @POST("Billing/api/{platformCode}/ProductInformation")
    suspend fun getIapProductInformation(
        @Path("platformCode") platformCode: Int,
        @Header("Authorization") authorization: String,
        @Body body: GetProductInfoRequestBody
    ): Response<List<ProductInformation>>

    /**
     * Same path scheme and body fields as the product lookup, answered with an IsPurchasable flag
     * that may be null.
     */
    @RecordApi
    @POST("Billing/api/{platformCode}/IsPurchasable")
    suspend fun isReadyToPurchase(
        @Path("platformCode") platformCode: Int,
        @Header("Authorization") authorization: String,
        @Body body: IsPurchasableRequestBody
    ): Response<IsPurchasableResponseBody>

    /**
     * Recovery posts a list of receipts; an empty list is still sent, as ReceiptList [].
     */
    @RecordApi
    @POST("Billing/api/Google/InApp/Recovery")
    suspend fun recoveryGoogleInAppReceipt(
        @Header("Authorization") authorization: String,
        @Body body: RecoveryGoogleInAppReceiptRequestBody
    ): Response<Void>

    /**
     * Subscription counterpart of the Google in-app recovery; the list holds SubGoogleReceipt
     * entries.
     */
    @RecordApi
    @POST("Billing/api/Google/Sub/Recovery")
    suspend fun recoveryGoogleSubReceipt(
        @Header("Authorization") authorization: String,
        @Body body: RecoveryGoogleSubReceiptRequestBody
    ): Response<Void>

    /**
     * Huawei in-app recovery, with the same AppId, Guid and ReceiptList body shape as Google's.
     */
    @RecordApi
    @POST("Billing/api/Huawei/InApp/Recovery")
    suspend fun recoveryHuaweiInAppReceipt(
        @Header("Authorization") authorization: String,
        @Body body: RecoveryHuaweiInAppReceiptRequestBody
    ): Response<Void>

    /**
     * Huawei subscription recovery, with a list of SubHuaweiReceipt.
     */
    @RecordApi
    @POST("Billing/api/Huawei/Sub/Recovery")
    suspend fun recoveryHuaweiSubReceipt(
        @Header("Authorization") authorization: String,
        @Body body: RecoveryHuaweiSubReceiptRequestBody
    ): Response<Void>

    /**
     * Verify sends exactly one receipt under Receipt, unlike recovery's list; Response<Void> has
     * no body to parse.
     */
    @RecordApi
    @POST("Billing/api/Google/InApp/Verify")
    suspend fun verifyGoogleInAppReceipt(
        @Header("Authorization") authorization: String,
        @Body body: VerifyGoogleInAppReceiptRequestBody
    ): Response<Void>

    /**
     * Google subscription verify, with a single SubGoogleReceipt.
     */
    @RecordApi
    @POST("Billing/api/Google/Sub/Verify")
    suspend fun verifyGoogleSubReceipt(
        @Header("Authorization") authorization: String,
        @Body body: VerifyGoogleSubReceiptRequestBody
    ): Response<Void>

    /**
     * Huawei in-app verify, with one InAppHuaweiReceipt and no content expected back.
     */
    @RecordApi
    @POST("Billing/api/Huawei/InApp/Verify")
    suspend fun verifyHuaweiInAppReceipt(
        @Header("Authorization") authorization: String,
        @Body body: VerifyHuaweiInAppReceiptRequestBody
    ): Response<Void>

    /**
     * Huawei subscription verify; as with the others, a non-2xx status is left for the caller to
     * check.
     */
    @RecordApi
    @POST("Billing/api/Huawei/Sub/Verify")
    suspend fun verifyHuaweiSubReceipt(
        @Header("Authorization") authorization: String,
        @Body body: VerifyHuaweiSubReceiptRequestBody
    ): Response<Void>
}
