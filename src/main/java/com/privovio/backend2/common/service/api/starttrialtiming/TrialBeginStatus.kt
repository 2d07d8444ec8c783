package com.privovio.backend2.common.service.api.starttrialtiming

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

/**
 * @property trialRemainingSeconds 試用 剩餘秒數
 */
data class TrialBeginStatus(
  @SerializedName("CanTrial")
  val canTrial: Boolean?,
  @SerializedName("TrialRemainingSeconds")
  val trialRemainingSeconds: Int?
) : CMoneyError()
