package com.privovio.backend2.billing.service.api.recoveryhuaweiinappreceipt

import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.google.gson.annotations.SerializedName

/**
 * HUAWEI單次購買恢復的 post 身體
 */
data class RecoveryHuaweiInAppReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("ReceiptList") val receiptList: List<InAppHuaweiReceipt>
)
