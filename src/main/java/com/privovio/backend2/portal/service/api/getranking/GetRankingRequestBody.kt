package com.privovio.backend2.portal.service.api.getranking

import com.google.gson.annotations.SerializedName

/**
 * 取得排行的 post 身體
 *
 * @property commKey 商品代號
 * @property fetchCount 取得的筆數
 * @property skipCount 跳過的筆數
 */
data class GetRankingRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("FetchCount")
    val fetchCount: Int,
    @SerializedName("SkipCount")
    val skipCount: Int
)
