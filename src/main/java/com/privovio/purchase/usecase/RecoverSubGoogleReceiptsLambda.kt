/*
 * Passes subscription Google receipts to the billing web service's recovery call.
 */
package com.privovio.purchase.usecase

import com.privovio.backend2.billing.service.common.SubGoogleReceipt

/**
 * 訂閱商品歸戶
 */
internal suspend fun RecoverSubGoogleReceiptsLambda(
    impl: BillingUseCaseImpl,
    receipts: List<SubGoogleReceipt>,
): Result<Unit> {
    // The receipt list goes through unfiltered, and the Result is returned as is.
    return impl.billingWeb.recoveryGoogleSubReceipt(receipts)
}
