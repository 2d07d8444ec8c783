package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

/**
 * Google訂閱收據
 *
 * @property purchaseToken 購買憑證
 * @property productId 商品id
 */
data class SubGoogleReceipt(
    @SerializedName("PurchaseToken")
    val purchaseToken: String,
    @SerializedName("ProductId")
    val productId: String
)
