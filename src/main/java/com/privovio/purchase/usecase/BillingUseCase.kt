package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import kotlinx.coroutines.flow.StateFlow

/**
 * 有關購買商品的行為邏輯
 */
interface BillingUseCase {

    /**
     * 連線狀態
     */
    val connectionEventFlow: StateFlow<ConnectionEvent>

    /**
     * 開始連線 Google 商品購買服務
     * @param context [Context]
     */
    fun startConnection(context: Context)

    /**
     * 結束連線 Google 商品購買服務
     */
    fun endConnection()

    /**
     * 服務是否連線
     */
    fun isConnected(): Boolean

    /**
     * 檢查是否支援[訂閱商品]
     * @return [Result] 若支援，會回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為 其他的 [BillingResult.getResponseCode]
     */
    suspend fun isSubscriptionSupported(): Result<Boolean>

    /**
     * 檢查目前是否可進行商品購買
     * @return [Result] 若可以購買，會回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為 其他的 [BillingResult.getResponseCode]
     */
    suspend fun isReadyToPurchase(): Result<Boolean>

    /**
     * 取得指定的商品購買狀態
     * @return [Result] 若可以購買，會回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為 其他的 [BillingResult.getResponseCode]
     */
    @Deprecated(message = "2022/01/01之後會移除")
    suspend fun getAuthStatus(): Result<Authorization>

    /**
     * 取得指定的商品購買狀態
     * @return [Result] 若可以購買，會回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為其他的 [BillingResult.getResponseCode]
     */
    suspend fun getAuthStatusV2(type: Type = Type.MOBILE_PAID, subjectId: Long): Result<ProductAuthorization>

    /**
     * 進行商品購買
     * @param activity [Activity]
     * @param product [Product] 購買商品
     * @return [Result] 若可以購買，回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為其他的 [BillingResult.getResponseCode]
     */
    @Deprecated(message = "2022/01/01之後會移除")
    suspend fun purchase(activity: Activity, product: Product): Result<Authorization>

    /**
     * 進行商品購買
     * @param activity [Activity]
     * @param product [Product] 購買商品
     * @return [Result] 若可以購買，回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為其他的 [BillingResult.getResponseCode]
     */
    suspend fun purchaseV2(
        activity: Activity,
        product: Product,
        type: Type = Type.MOBILE_PAID,
        subjectId: Long
    ): Result<ProductAuthorization>

    /**
     * 恢復購買
     * 完成購買，但是沒有成功 `relay` 資訊給公司，可使用此 API 恢復流程
     * @return [Result] 完成功能，回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為其他的 [BillingResult.getResponseCode]
     */
    @Deprecated(message = "2022/01/01之後會移除")
    suspend fun recoverPurchase(products: List<Product>): Result<Authorization>

    /**
     * 恢復購買
     * 完成購買，但是沒有成功 `relay` 資訊給公司，可使用此 API 恢復流程
     * @return [Result] 完成功能，回傳 [Result.isSuccess]，否則回傳 [Result.isFailure] 並且其值為其他的 [BillingResult.getResponseCode]
     */
    suspend fun recoverPurchaseV2(
        products: List<Product>,
        type: Type = Type.MOBILE_PAID,
        subjectId: Long
    ): Result<ProductAuthorization>
}
