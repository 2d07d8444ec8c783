/*
 * Bridges purchase-update callbacks to coroutines: registerCallback stores a CompletableDeferred
 * per request code, onPurchaseUpdate completes it with the wrapped result, and unregisterCallback
 * drops it.
 */
package com.privovio.purchase.model.callback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchasesResult
import kotlinx.coroutines.CompletableDeferred

internal class PurchaseResultManagerImpl : PurchaseResultManager {
    private val callbacks = hashMapOf<Int, CompletableDeferred<PurchasesResult>>()

    override fun onPurchaseUpdate(
        requestCode: Int,
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        val result = PurchasesResult(
            billingResult,
            purchases
        )
        // Updates for unregistered codes are dropped; a completed deferred ignores later ones.
        callbacks[requestCode]?.complete(result)
    }

    override fun registerCallback(requestCode: Int): CompletableDeferred<PurchasesResult> {
        return CompletableDeferred<PurchasesResult>().apply {
            // Reusing a code replaces the earlier deferred, leaving it uncompleted.
            callbacks[requestCode] = this
        }
    }

    override fun unregisterCallback(requestCode: Int) {
        callbacks.remove(requestCode)
    }
}
