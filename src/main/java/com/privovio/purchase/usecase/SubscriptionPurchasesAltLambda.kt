/*
 * Looks up Google Play subscription purchases by calling getPurchasesByType with the type fixed to
 * Subscription.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType

/**
 * 查詢 Google Play 訂閱商品
 */
internal suspend fun SubscriptionPurchasesAltLambda(
    impl: BillingUseCaseImpl,
    products: List<Product>,
): Result<List<Purchase>> {
    // This is the same call as SubscriptionPurchasesLambda, and its Result is returned unchanged.
    return impl.getPurchasesByType(products, ProductType.Subscription)
}
