/*
 * Starts the Play billing flow for one SkuDetails and suspends until a purchase result arrives
 * through billingUseCaseImpl's purchaseResultManager. The launch response decides the path: OK
 * sets the shared purchaseResultState to Purchase, registers callback key 100 and awaits its
 * deferred, while any other code becomes a failed Result at once. Callback and state are reset in
 * finally, so a call that got an OK launch always ends with purchaseResultState at Idle.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.privovio.purchase.extension.asException
import com.privovio.purchase.model.callback.PurchaseResultState

/**
 * 將商品資訊([SkuDetails])給Google BillingClient,已啟動結帳流程.
 * (開啟google 一次付費、訂閱等彈跳視窗)
 *
 * @param skuDetails 想要購買的商品資訊
 * @param billingUseCaseImpl [BillingUseCase]的實作類別
 * @param activity 用來顯示google彈跳視窗
 */
internal class LaunchBillingFlowLambda(
    private val skuDetails: SkuDetails,
    private val billingUseCaseImpl: BillingUseCaseImpl,
    private val activity: Activity,
) {
    suspend operator fun invoke(): Result<Purchase.PurchasesResult> {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // Launch the billing flow
        val billingResult =
            billingUseCaseImpl.billingClient.launchBillingFlow(activity, billingFlowParams)

        // A non-OK launch response never registers a callback or changes purchaseResultState.
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            try {
                billingUseCaseImpl.purchaseResultState.value = PurchaseResultState.Purchase
                val def = billingUseCaseImpl.purchaseResultManager.registerCallback(100)
                val purchasesResult = def.await()
                Result.success(purchasesResult)
            } catch (ex: Exception) {
                Result.failure(ex)
            } finally {
                // Runs on every exit from the try, so key 100 is released whether the await
                // returned or threw.
                billingUseCaseImpl.purchaseResultManager.unregisterCallback(100)
                billingUseCaseImpl.purchaseResultState.value = PurchaseResultState.Idle
            }
        } else {
            Result.failure(billingResult.asException())
        }
    }
}
