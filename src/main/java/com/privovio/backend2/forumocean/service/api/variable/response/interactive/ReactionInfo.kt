package com.privovio.backend2.forumocean.service.api.variable.response.interactive

import com.google.gson.annotations.SerializedName

/**
 * 一筆反應
 *
 * @property memberId 會員 id
 * @property reactionType 反應類型 (ReactionType.value)
 */
data class ReactionInfo(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("reactionType")
    val reactionType: Int?
)
