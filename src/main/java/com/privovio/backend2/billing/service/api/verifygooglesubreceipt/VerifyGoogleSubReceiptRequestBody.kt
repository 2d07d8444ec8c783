package com.privovio.backend2.billing.service.api.verifygooglesubreceipt

import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.google.gson.annotations.SerializedName

/**
 * Google訂閱驗證的 post 身體
 */
data class VerifyGoogleSubReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("Receipt") val receipt: SubGoogleReceipt
)
