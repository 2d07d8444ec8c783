package com.privovio.backend2.billing.service.api.getproductinfo

import com.google.gson.annotations.SerializedName

/**
 * 商品訊息
 *
 * @property productId 商店上的商品id
 */
data class ProductInformation(
    @SerializedName(value = "ProductId", alternate = ["productId"])
    val productId: String?
)
