package com.privovio.purchase.model.callback

import com.android.billingclient.api.Purchase.PurchasesResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Pairs each request code with a deferred that finishes when its purchase update arrives.
 */
interface PurchaseResultManager : PurchaseResultDelegate {
    /**
     * register callback
     *
     * @param requestCode request code
     */
    fun registerCallback(requestCode: Int): CompletableDeferred<PurchasesResult>

    /**
     * deregister callback
     *
     * @param requestCode request code
     */
    fun unregisterCallback(requestCode: Int)
}
