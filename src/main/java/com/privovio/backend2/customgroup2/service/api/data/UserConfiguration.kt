package com.privovio.backend2.customgroup2.service.api.data

/**
 * 使用者設定
 *
 * @property documentOrders 群組 id 對應的順序，從 1 開始
 */
data class UserConfiguration(
    val documentOrders: Map<String, Int>?
)
