package com.privovio.backend2.authorization.service.api.getexpiredtime

import com.google.gson.annotations.SerializedName

/**
 * 權限到期時間
 *
 * @property expiredTime 到期時間 (Unix time, ms)
 * @property serverTime 伺服器時間 (Unix time, ms)
 */
data class ExpiredTime(
    @SerializedName("expiredTime")
    val expiredTime: Long?,
    @SerializedName("serverTime")
    val serverTime: Long?
)
