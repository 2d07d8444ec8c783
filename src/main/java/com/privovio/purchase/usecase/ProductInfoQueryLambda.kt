/*
 * Fetches the SkuDetails list for one Product through the billing implementation.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.SkuDetails
import com.privovio.purchase.model.product.Product

/**
 * 商品詳細資料查詢
 *
 * 依 [Product] 查詢對應的 [SkuDetails] 清單。
 */
internal suspend fun ProductInfoQueryLambda(
    impl: BillingUseCaseImpl,
    product: Product,
): Result<List<SkuDetails>> {
    // Any failure stays inside the returned Result, which goes back to the caller as is.
    return impl.queryProductInfo(product)
}
