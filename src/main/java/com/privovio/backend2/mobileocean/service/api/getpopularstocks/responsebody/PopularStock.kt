package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

import com.google.gson.annotations.SerializedName

/**
 * 熱門股票
 *
 * @property name 股票名稱
 * @property ranking 排名
 * @property key 股票代號
 */
data class PopularStock(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Ranking")
    val ranking: Int?,
    @SerializedName("Key")
    val key: String?
)
