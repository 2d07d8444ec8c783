/*
 * Returns impl.billingWeb.getProductInfo()'s Result unchanged, making that call once per
 * invocation with no repeat logic here.
 */
package com.privovio.purchase.usecase

import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation

internal class FetchProductInfoRetryLambda(private val impl: BillingUseCaseImpl) {
    suspend operator fun invoke(): Result<List<ProductInformation>> {
        return impl.billingWeb.getProductInfo()
    }
}
