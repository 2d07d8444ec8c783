package com.privovio.backend2.billing.service.api.verifyhuaweiinappreceipt

import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.google.gson.annotations.SerializedName

/**
 * HUAWEI單次購買驗證的 post 身體
 */
data class VerifyHuaweiInAppReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("Receipt") val receipt: InAppHuaweiReceipt
)
