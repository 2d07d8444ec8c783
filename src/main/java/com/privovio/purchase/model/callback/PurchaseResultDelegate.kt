package com.privovio.purchase.model.callback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Receives billing results tagged with the request code that started the purchase.
 */
interface PurchaseResultDelegate {
    /**
     * Purchase Result Delegate
     *
     * @param requestCode request code
     * @param billingResult billing result
     * @param purchases purchase list
     */
    fun onPurchaseUpdate(
        requestCode: Int,
        billingResult: BillingResult,
        purchases: List<Purchase>
    )
}
