package com.privovio.backend2.trial.service.api.gettrialquota

import com.google.gson.annotations.SerializedName

/**
 * @property quotaRemaining 剩餘試用額度
 */
data class GetTrialQuotaResponseBody(
    @SerializedName(value = "QuotaRemaining", alternate = ["quotaRemaining"])
    val quotaRemaining: Int?
)
