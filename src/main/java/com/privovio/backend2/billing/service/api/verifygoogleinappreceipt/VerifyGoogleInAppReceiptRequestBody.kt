package com.privovio.backend2.billing.service.api.verifygoogleinappreceipt

import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.google.gson.annotations.SerializedName

/**
 * Google單次購買驗證的 post 身體
 */
data class VerifyGoogleInAppReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("Receipt") val receipt: InAppGoogleReceipt
)
