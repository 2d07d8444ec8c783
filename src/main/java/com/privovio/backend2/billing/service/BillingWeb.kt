/*
 * Declares the suspend calls for the billing backend. They fetch a developer payload, verify and
 * restore Google and Huawei purchases, and query authorization, product and purchase-readiness
 * state. Each call returns a Result, so callers check success or failure on the returned value.
 * BillingWebDefinition builds the implementation from BillingService, Gson and Setting.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt

/**
 * Receipt methods cover four pairs: Google or Huawei, each for subscription or one-time purchase.
 * Verify methods take one receipt and recovery methods take a list. Both return Result<Unit>,
 * which carries nothing on success. getAuthStatus has two overloads, and the one taking
 * MemberApiParam is deprecated, so new callers use the parameterless form. getTargetAppAuthStatus
 * asks about another app by its id.
 */
interface BillingWeb {
    /**
     * getDeveloperPayload
     */
    suspend fun getDeveloperPayload(): Result<Long>

    /**
     * Google訂閱驗證
     */
    suspend fun verifyGoogleSubReceipt(
        receipt: SubGoogleReceipt
    ): Result<Unit>

    /**
     * HUAWEI訂閱驗證
     */
    suspend fun verifyHuaweiSubReceipt(
        receipt: SubHuaweiReceipt
    ): Result<Unit>

    /**
     * Google單次購買驗證
     */
    suspend fun verifyGoogleInAppReceipt(
        receipt: InAppGoogleReceipt
    ): Result<Unit>

    /**
     * HUAWEI單次購買驗證
     */
    suspend fun verifyHuaweiInAppReceipt(
        receipt: InAppHuaweiReceipt
    ): Result<Unit>

    /**
     * Google訂閱恢復
     */
    suspend fun recoveryGoogleSubReceipt(
        receipts: List<SubGoogleReceipt>
    ): Result<Unit>

    /**
     * HUAWEI訂閱恢復
     */
    suspend fun recoveryHuaweiSubReceipt(
        receipts: List<SubHuaweiReceipt>
    ): Result<Unit>

    /**
     * Google單次購買恢復
     */
    suspend fun recoveryGoogleInAppReceipt(
        receipts: List<InAppGoogleReceipt>
    ): Result<Unit>

    /**
     * HUAWEI單次購買恢復
     */
    suspend fun recoveryHuaweiInAppReceipt(
        receipts: List<InAppHuaweiReceipt>
    ): Result<Unit>

    /**
     * 取得權限頁籤狀態
     */
    @Deprecated("ApiParam no longer required")
    suspend fun getAuthStatus(
        memberApiParam: MemberApiParam
    ): Result<Authorization>

    /**
     * 取得權限頁籤狀態
     */
    suspend fun getAuthStatus(): Result<Authorization>

    /**
     * 取得他人APP狀態
     */
    suspend fun getTargetAppAuthStatus(
        queryAppId: Int,
    ): Result<Authorization>

    /**
     * 檢查app webservice
     */
    suspend fun getAuthByCMoney(appId: Int): Result<Boolean>

    /**
     * 取得所有商品訊息
     */
    suspend fun getProductInfo(): Result<List<ProductInformation>>

    /**
     * 判斷是否是可以購買的member
     */
    suspend fun isReadyToPurchase(): Result<Boolean>
}
