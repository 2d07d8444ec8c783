package com.privovio.backend2.billing.service.api.recoverygooglesubreceipt

import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.google.gson.annotations.SerializedName

/**
 * Google訂閱恢復的 post 身體
 */
data class RecoveryGoogleSubReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("ReceiptList") val receiptList: List<SubGoogleReceipt>
)
