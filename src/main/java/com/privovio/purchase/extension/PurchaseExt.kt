package com.privovio.purchase.extension

import com.android.billingclient.api.Purchase

/**
 * 訂單的商品編號
 *
 * Billing 4 的 [Purchase] 只提供 [Purchase.getSkus]，一筆訂單取其第一個商品編號
 */
internal val Purchase.sku: String
    get() = skus.first()
