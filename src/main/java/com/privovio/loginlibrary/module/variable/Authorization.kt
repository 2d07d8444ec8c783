package com.privovio.loginlibrary.module.variable

/**
 * 用來記錄登入的驗證是否過期，當為 true 則登入驗證過期。反之，則不過期。
 * @param isExpired 是否登入的驗證過期
 * @param expireTime 驗證的過期時間
 */
data class Authorization(
    val isExpired: Boolean,
    val expireTime: Long
)
