package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.google.gson.annotations.SerializedName

/**
 * 一則留言
 *
 * @property commentIndex 留言索引
 * @property creatorId 留言者 id
 * @property text 留言內容
 */
data class CommentResponseBody(
    @SerializedName("commentIndex")
    val commentIndex: Long?,
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("text")
    val text: String?
)
