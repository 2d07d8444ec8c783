package com.privovio.backend2.forumocean.service.api.comment.create

import com.google.gson.annotations.SerializedName

/**
 * 建立留言的結果
 *
 * @property commentIndex 新留言的索引
 */
data class CreateCommentResponseBody(
    @SerializedName("commentIndex")
    val commentIndex: Long?
)
