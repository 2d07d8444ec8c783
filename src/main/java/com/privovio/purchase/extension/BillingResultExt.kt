/*
 * Turns Play Billing results into PurchaseException.Google values. asException maps a response
 * code to one exception case, and fold branches on whether the code is OK, returning the result of
 * either the success action or the failure action, which receives the mapped exception.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.privovio.purchase.model.exception.PurchaseException

/**
 * 將 BillingResult 轉換成更簡短的 exception 物件
 */
internal fun BillingResult.asException(): PurchaseException.Google {
    // Each known failure code maps to a matching case; only ERROR carries the library's
    // debugMessage, and any other code, OK included, becomes a generic Error with the fixed text
    // "Unknown Error".
    return when (responseCode) {
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> PurchaseException.Google.ServiceTimeout
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> PurchaseException.Google.FeatureNotSupported
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> PurchaseException.Google.ServiceDisconnected
        BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseException.Google.UserCancel
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> PurchaseException.Google.ServiceUnavailable
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseException.Google.BillingUnavailable
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseException.Google.ItemUnavailable
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> PurchaseException.Google.DeveloperError
        BillingClient.BillingResponseCode.ERROR -> PurchaseException.Google.Error(debugMessage)
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseException.Google.ItemAlreadyOwned
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> PurchaseException.Google.ItemAlreadyNotOwned
        else -> PurchaseException.Google.Error(
            "Unknown Error"
        )
    }
}

/**
 * 根據 BillingResult 的回應碼執行對應的動作
 *
 * @param onSuccess 成功彈出的回應
 * @param onFailure 錯誤時候彈出的 exception
 * @return 可能是由 onSuccess 或 onFailure 任一動作的執行結果
 */
internal fun <R> BillingResult.fold(
    onSuccess: () -> R,
    onFailure: (PurchaseException.Google) -> R
): R {
    // Only OK counts as success, so asException runs just for failing codes and never sees OK;
    // onSuccess gets no argument.
    val isSuccess = responseCode == BillingClient.BillingResponseCode.OK
    return if (isSuccess) {
        onSuccess.invoke()
    } else {
        onFailure.invoke(asException())
    }
}
