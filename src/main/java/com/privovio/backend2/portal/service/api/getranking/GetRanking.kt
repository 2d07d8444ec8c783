package com.privovio.backend2.portal.service.api.getranking

import com.google.gson.annotations.SerializedName

/**
 * 一筆排行
 *
 * @property rank 名次
 * @property memberGuid 會員 guid
 * @property correctCount 預測正確次數
 */
data class GetRanking(
    @SerializedName("Rank")
    val rank: Int?,
    @SerializedName("Guid")
    val memberGuid: String?,
    @SerializedName("CorrectCount")
    val correctCount: Int?
)
