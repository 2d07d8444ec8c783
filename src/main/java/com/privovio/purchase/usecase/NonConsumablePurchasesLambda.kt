/*
 * Looks up Google Play purchases of non-consumable products through the shared billing
 * implementation.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType

/**
 * 查詢 Google Play 非消耗型商品
 */
internal suspend fun NonConsumablePurchasesLambda(
    impl: BillingUseCaseImpl,
    products: List<Product>,
): Result<List<Purchase>> {
    // Only the ProductType differs from the consumable query, and the Result passes through
    // unchanged.
    return impl.getPurchasesByType(products, ProductType.NonConsumable)
}
