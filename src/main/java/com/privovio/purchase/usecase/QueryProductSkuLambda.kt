/*
 * Delegates to impl.queryProductInfo(product) and returns its Result of SkuDetails untouched. This
 * class adds no filtering or error mapping of its own.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.SkuDetails
import com.privovio.purchase.model.product.Product

/**
 * 取得Google 後台的商品[SkuDetails]列表
 *
 * @param impl [BillingUseCaseImpl]的實作類別
 * @param product 所選取的商品
 */
internal class QueryProductSkuLambda(
    private val impl: BillingUseCaseImpl,
    private val product: Product,
) {
    suspend operator fun invoke(): Result<List<SkuDetails>> {
        return impl.queryProductInfo(product)
    }
}
