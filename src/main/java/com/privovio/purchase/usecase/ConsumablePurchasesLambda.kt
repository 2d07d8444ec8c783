/*
 * Looks up Google Play purchases of consumable products by delegating to the billing
 * implementation with the product type fixed.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType

/**
 * 查詢 Google Play 消耗型商品
 *
 * @param products 我們提供販售的商品
 */
internal suspend fun ConsumablePurchasesLambda(
    impl: BillingUseCaseImpl,
    products: List<Product>,
): Result<List<Purchase>> {
    // The offered product list is passed on whole, and the Result from getPurchasesByType is
    // returned as is.
    return impl.getPurchasesByType(products, ProductType.Consumable)
}
