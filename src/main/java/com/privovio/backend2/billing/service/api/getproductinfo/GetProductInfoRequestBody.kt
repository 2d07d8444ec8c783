package com.privovio.backend2.billing.service.api.getproductinfo

import com.google.gson.annotations.SerializedName

/**
 * 取得商品訊息的 post 身體
 */
data class GetProductInfoRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String
)
