package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * server 上的使用者設定文件
 */
data class UserConfigurationDocument(
    @SerializedName("documentOrders")
    val documentOrders: Map<String, Int>?
)
