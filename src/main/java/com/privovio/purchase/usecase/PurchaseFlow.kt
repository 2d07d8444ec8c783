/*
 * Runs one Google Play purchase for a product and turns it into the backend's Authorization.
 * invoke checks the product type and confirms purchasing is enabled. It then loads the backend
 * product info and the store details for the product in parallel, and launches the billing flow.
 * The purchase token is sent to the backend for verification before the auth status is read. For a
 * consumable, an ItemAlreadyOwned result is recovered by restoring and consuming the owned
 * purchase, then buying again.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.purchase.extension.asException
import com.privovio.purchase.extension.sku
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 購買流程
 * 目前只支援訂閱商品
 */
internal class PurchaseFlow(
    private val product: Product,
    private val impl: BillingUseCaseImpl,
    private val activity: Activity
) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Authorization> {
        // 商品類型檢查在 runCatching 之外，不支援的類型直接拋出
        if (product.type != ProductType.Subscription) {
            throw IllegalArgumentException("目前不支援訂閱商品以外的類型")
        }
        // Any exception thrown below, including getOrThrow failures and NoSuchElementException
        // from first, is returned as Result.failure.
        return runCatching {
            // A false readiness flag fails with CompanyNotApply, while a failed readiness query
            // rethrows its own error.
            if (impl.isReadyToPurchase().getOrThrow().not()) {
                throw PurchaseException.CompanyNotApply
            }

            //確認是否有在Google Play 商店中建立的商品
            val googleProductDeferred = scope.async(impl.dispatcherProvider.io()) {
                impl.billingWeb.getProductInfo()
            }

            //透過商品id去向Google 商店發出查詢 此商品是否存在
            val querySkuDeferred = scope.async(impl.dispatcherProvider.io()) {
                impl.queryProductInfo(product)
            }

            // Both queries are already running, so awaiting them in this order costs no
            // parallelism; either failure aborts before the billing UI opens.
            val googleProducts = googleProductDeferred.await().getOrThrow()
            val skuList = querySkuDeferred.await().getOrThrow()
            // The backend product list is paired and then dropped by the destructuring, so only
            // the matching store details are used.
            val (_, skuDetails) = withContext(impl.dispatcherProvider.compute()) {
                val matchedSkuDetails = skuList.first { it.sku == product.id }
                googleProducts to matchedSkuDetails
            }
            val result = impl.purchaseProduct(activity, skuDetails).getOrThrow()

            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingUseCaseImpl.debugLog("跟Google購買成功")

                // A null purchasesList becomes empty, so first throws rather than yielding null.
                val purchase = result.purchasesList?.filterNotNull().orEmpty()
                    .first { it.sku == product.id }
                when (product.type) {
                    ProductType.Consumable -> {
                        val receipt = InAppGoogleReceipt(purchase.purchaseToken, purchase.sku)
                        impl.billingWeb.verifyGoogleInAppReceipt(receipt).getOrThrow()
                        impl.consumePurchase(purchase).getOrThrow()
                    }
                    ProductType.NonConsumable -> {
                        val receipt = InAppGoogleReceipt(purchase.purchaseToken, purchase.sku)
                        impl.billingWeb.verifyGoogleInAppReceipt(receipt).getOrThrow()
                    }
                    ProductType.Subscription -> {
                        val receipt = SubGoogleReceipt(purchase.purchaseToken, purchase.sku)
                        impl.billingWeb.verifyGoogleSubReceipt(receipt).getOrThrow()
                    }
                }
                // Auth status is read only after receipt verification succeeds, so the returned
                // Authorization reflects the newly verified purchase.
                impl.getAuthStatus().getOrThrow()
            } else {
                val exception: Throwable = result.billingResult.asException()
                BillingUseCaseImpl.debugLog("跟Google購買失敗，失敗原因：$exception")
                when (exception) {
                    is PurchaseException.Google.ItemAlreadyOwned -> {
                        when (product.type) {
                            ProductType.Consumable -> {
                                val purchase = impl.queryOwnedPurchases(product.type).getOrThrow()
                                    .first { purchase -> purchase.sku == product.id }
                                //確認驗證狀態
                                val list = impl.mapToInAppReceipts(listOf(purchase))
                                // The owned receipt is restored on the backend before it is
                                // consumed, so the earlier purchase is recorded before the store
                                // releases the item.
                                impl.billingWeb.recoveryGoogleInAppReceipt(list).getOrThrow()
                                impl.consumePurchase(purchase).getOrThrow()
                                // The repeated purchase's Result is unwrapped, so its
                                // Authorization or failure becomes this flow's outcome.
                                impl.purchase(activity, product).getOrThrow()
                            }
                            else -> {
                                throw exception
                            }
                        }
                    }
                    else -> {
                        // Any other billing error becomes the failure of the returned Result.
                        throw exception
                    }
                }
            }
        }
    }

}
