package com.privovio.backend2.billing.service.api.verifyhuaweisubreceipt

import com.privovio.backend2.billing.service.common.SubHuaweiReceipt
import com.google.gson.annotations.SerializedName

/**
 * HUAWEI訂閱驗證的 post 身體
 */
data class VerifyHuaweiSubReceiptRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("Receipt") val receipt: SubHuaweiReceipt
)
