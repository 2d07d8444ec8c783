package com.privovio.backend2.emilystock.service.api.getemilycommkeys

import com.google.gson.annotations.SerializedName

/**
 * 艾蜜莉選股的商品代號
 */
data class GetEmilyCommKeysResponse(
    @SerializedName("CommKeys")
    val commKeys: List<String>?
)
