/*
 * Three singleton states; being sealed, a when over them can be exhaustive.
 */
package com.privovio.purchase.model.callback

sealed class PurchaseResultState {
    object Recovery : PurchaseResultState()
    object Purchase : PurchaseResultState()
    object Idle : PurchaseResultState()
}
