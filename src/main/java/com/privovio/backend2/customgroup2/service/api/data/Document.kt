package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * server 上的群組文件；建立時沒有 id
 */
data class Document(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("marketType")
    val marketType: String?,
    @SerializedName("stocks")
    val stocks: List<String>?
)
