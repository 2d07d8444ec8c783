package com.privovio.backend2.forumocean.service.api.group.getmember

import com.google.gson.annotations.SerializedName

/**
 * 一位群組成員
 *
 * @property memberId 會員 id
 * @property position 職位 (GroupPosition.value)
 */
data class GroupMember(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("position")
    val position: Int?
)
