package com.privovio.backend2.trial.service.api.checktrialtime

import com.google.gson.annotations.SerializedName

/**
 * @property timeRemaining 試用剩餘秒數；沒有試用時間時為 0 或缺少
 */
data class CheckTrialTimeResponseBody(
    @SerializedName(value = "TimeRemaining", alternate = ["timeRemaining"])
    val timeRemaining: Int?
)
