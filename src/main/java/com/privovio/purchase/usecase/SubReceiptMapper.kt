/*
 * Turns billing-library purchases into backend subscription receipts that carry each purchase
 * token and product id.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.Purchase
import com.privovio.purchase.extension.sku
import com.privovio.backend2.billing.service.common.SubGoogleReceipt

/**
 * Sub 收據資料轉換
 */
internal object SubReceiptMapper {
    fun toSubReceipts(
        purchases: List<Purchase>
    ): List<SubGoogleReceipt> {
        // There is one receipt per purchase, in the same order, so empty input yields an empty
        // list.
        val productReceipts = purchases.map {
            SubGoogleReceipt(
                purchaseToken = it.purchaseToken,
                productId = it.sku
            )
        }
        return productReceipts
    }
}
