/*
 * Passes in-app Google receipts to the billing web service's recovery call.
 */
package com.privovio.purchase.usecase

import com.privovio.backend2.billing.service.common.InAppGoogleReceipt

/**
 * 內購商品歸戶
 */
internal suspend fun RecoverInAppGoogleReceiptsLambda(
    impl: BillingUseCaseImpl,
    receipts: List<InAppGoogleReceipt>,
): Result<Unit> {
    // Result<Unit> carries only success or failure, with no data.
    return impl.billingWeb.recoveryGoogleInAppReceipt(receipts)
}
