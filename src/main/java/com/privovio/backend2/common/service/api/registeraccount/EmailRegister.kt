/*
 * Holds the register-account reply, read by Gson from ResponseCode and ResponseMsg, and reports
 * success or error through ISuccess.
 */
package com.privovio.backend2.common.service.api.registeraccount

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

/**
 * Member register
 */
data class EmailRegister(
  @SerializedName("ResponseCode")
  val responseCode: Int?,
  @SerializedName("ResponseMsg")
  val responseMsg: String?
) : ISuccess {
  /**
   * Only code 1 succeeds, and a null code fails.
   */
  override fun isResponseSuccess(): Boolean = responseCode != null && responseCode == 1

  /**
   * A null code reports -1.
   */
  override fun getErrorCode(): Int = responseCode ?: -1

  override fun getErrorMessage(): String = responseMsg ?: "Default Message"
}
