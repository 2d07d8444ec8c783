package com.privovio.backend2.billing.service.api.isPurchasable

import com.google.gson.annotations.SerializedName

/**
 * 判斷是否可購買的 post 身體
 */
data class IsPurchasableRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String
)
