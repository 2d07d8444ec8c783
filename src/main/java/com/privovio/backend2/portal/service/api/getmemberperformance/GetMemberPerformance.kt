package com.privovio.backend2.portal.service.api.getmemberperformance

import com.google.gson.annotations.SerializedName

/**
 * 會員預測成績
 *
 * @property correctCount 預測正確次數
 * @property totalCount 預測次數
 */
data class GetMemberPerformance(
    @SerializedName("CorrectCount")
    val correctCount: Int?,
    @SerializedName("TotalCount")
    val totalCount: Int?
)
