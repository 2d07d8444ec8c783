package com.privovio.backend2.billing.service.api.recoveryhuaweisubreceipt

import com.privovio.backend2.billing.service.common.SubHuaweiReceipt
import com.google.gson.annotations.SerializedName

/**
 * HUAWEI訂閱恢復的 post 身體
 */
data class RecoveryHuaweiSubReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("ReceiptList") val receiptList: List<SubHuaweiReceipt>
)
