package com.privovio.backend2.forumocean.service.api.group.getapprovals

import com.google.gson.annotations.SerializedName

/**
 * 一筆待審核的加入請求
 *
 * @property memberId 申請者 id
 * @property reason 加入原因
 */
data class GroupPendingApproval(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("reason")
    val reason: String?
)
