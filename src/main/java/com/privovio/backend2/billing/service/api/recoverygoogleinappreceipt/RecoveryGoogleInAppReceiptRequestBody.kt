package com.privovio.backend2.billing.service.api.recoverygoogleinappreceipt

import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.google.gson.annotations.SerializedName

/**
 * Google單次購買恢復的 post 身體
 */
data class RecoveryGoogleInAppReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("ReceiptList") val receiptList: List<InAppGoogleReceipt>
)
