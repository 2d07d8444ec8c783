package com.privovio.backend2.forumocean.service.api.support

import com.google.gson.annotations.SerializedName

/**
 * 會員與其頻道
 *
 * @property channelId 頻道 id
 * @property memberId 會員 id
 */
data class ChannelIdAndMemberId(
    @SerializedName("channelId")
    val channelId: Long?,
    @SerializedName("memberId")
    val memberId: Long?
)
