/*
 * Passes subscription Google receipts to the billing web service's recovery call.
 */
package com.privovio.purchase.usecase

import com.privovio.backend2.billing.service.common.SubGoogleReceipt

/**
 * 訂閱商品歸戶
 */
internal suspend fun RecoverSubGoogleReceiptsAltLambda(
    impl: BillingUseCaseImpl,
    receipts: List<SubGoogleReceipt>,
): Result<Unit> {
    // This is the same call as RecoverSubGoogleReceiptsLambda, and only success or failure comes
    // back.
    return impl.billingWeb.recoveryGoogleSubReceipt(receipts)
}
