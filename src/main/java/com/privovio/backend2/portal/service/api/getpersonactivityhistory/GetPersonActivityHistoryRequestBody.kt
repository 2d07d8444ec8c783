package com.privovio.backend2.portal.service.api.getpersonactivityhistory

import com.google.gson.annotations.SerializedName

/**
 * 取得會員活動紀錄的 post 身體
 *
 * @property commKey 商品代號
 * @property fetchCount 取得的筆數
 * @property queryGuid 要查詢的會員 guid
 * @property skipCount 跳過的筆數
 */
data class GetPersonActivityHistoryRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("FetchCount")
    val fetchCount: Int,
    @SerializedName("QueryGuid")
    val queryGuid: String,
    @SerializedName("SkipCount")
    val skipCount: Int
)
