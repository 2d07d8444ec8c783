package com.privovio.backend2.notification2.service.api.getmainfcm

import com.google.gson.annotations.SerializedName

/**
 * 主推播設定
 *
 * @property isNeedPush 是否推播
 */
data class GetMainFCMResponseBody(
    @SerializedName(value = "IsNeedPush") val isNeedPush: Boolean?
)
