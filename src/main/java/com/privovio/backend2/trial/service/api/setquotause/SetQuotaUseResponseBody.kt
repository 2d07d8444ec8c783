package com.privovio.backend2.trial.service.api.setquotause

import com.google.gson.annotations.SerializedName

/**
 * @property quotaRemaining 使用後剩餘的試用額度
 */
data class SetQuotaUseResponseBody(
    @SerializedName(value = "QuotaRemaining", alternate = ["quotaRemaining"])
    val quotaRemaining: Int?
)
