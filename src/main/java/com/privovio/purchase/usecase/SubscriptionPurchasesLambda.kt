/*
 * Looks up the user's Google Play subscription purchases through the shared billing
 * implementation.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType

/**
 * 查詢使用者訂閱商品資料
 */
internal suspend fun SubscriptionPurchasesLambda(
    impl: BillingUseCaseImpl,
    products: List<Product>,
): Result<List<Purchase>> {
    // The offered product list goes on whole, and the Result is returned unchanged.
    return impl.getPurchasesByType(products, ProductType.Subscription)
}
