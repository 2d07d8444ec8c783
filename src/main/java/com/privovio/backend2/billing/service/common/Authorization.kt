package com.privovio.backend2.billing.service.common

/**
 * 會員權限狀態
 *
 * @property authType 權限類型
 * @property expireTime 權限到期時間
 */
data class Authorization(
    val authType: Int?,
    val expireTime: String?
)
