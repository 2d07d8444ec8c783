/*
 * Turns billing-library purchases into backend in-app receipts that carry each purchase token and
 * product id.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.extension.sku
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt

/**
 * In-App 收據資料轉換
 */
internal object InAppReceiptMapper {
    fun toInAppReceipts(
        purchases: List<Purchase>
    ): List<InAppGoogleReceipt> {
        // Keeps the input's order and count, so an empty list gives an empty list.
        val productReceipts = purchases.map {
            InAppGoogleReceipt(
                purchaseToken = it.purchaseToken,
                productId = it.sku
            )
        }
        return productReceipts
    }
}
