/*
 * Returns the Result of impl.billingWeb.getProductInfo() unchanged, so the caller handles its
 * success or failure.
 */
package com.privovio.purchase.usecase

import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation

/**
 * 取得後台的商品列表
 *
 * @param impl [BillingUseCaseImpl]的實作類別
 */
internal class FetchProductInfoLambda(private val impl: BillingUseCaseImpl) {
    suspend operator fun invoke(): Result<List<ProductInformation>> {
        return impl.billingWeb.getProductInfo()
    }
}
