package com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics

import com.google.gson.annotations.SerializedName

/**
 * 會員統計資訊
 *
 * @property memberId 會員 id
 * @property articleCount 發文數
 * @property followerCount 追蹤者數
 */
data class GetMemberStatisticsResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("articleCount")
    val articleCount: Int?,
    @SerializedName("followerCount")
    val followerCount: Int?
)
