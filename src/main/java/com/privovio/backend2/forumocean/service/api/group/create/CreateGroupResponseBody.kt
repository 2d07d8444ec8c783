package com.privovio.backend2.forumocean.service.api.group.create

import com.google.gson.annotations.SerializedName

/**
 * 建立群組的結果
 *
 * @property groupId 新群組 id
 */
data class CreateGroupResponseBody(
    @SerializedName("groupId")
    val groupId: Long?
)
