package com.privovio.backend2.common.service.api.updateisneedpushcomplete

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

/**
 * 更新通知
 *
 * @property isSuccess `true` 成功更新
 */
data class UpdateIsNeedPushComplete(
  @SerializedName("IsSuccess")
  val isSuccess: Boolean?
) : CMoneyError()
