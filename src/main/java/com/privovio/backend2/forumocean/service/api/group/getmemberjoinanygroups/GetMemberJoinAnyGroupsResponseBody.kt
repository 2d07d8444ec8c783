package com.privovio.backend2.forumocean.service.api.group.getmemberjoinanygroups

import com.google.gson.annotations.SerializedName

/**
 * 會員加入群組的資訊
 *
 * @property isJoinAnyGroups 是否加入任何群組
 */
data class GetMemberJoinAnyGroupsResponseBody(
    @SerializedName("isJoinAnyGroups")
    val isJoinAnyGroups: Boolean?
)
