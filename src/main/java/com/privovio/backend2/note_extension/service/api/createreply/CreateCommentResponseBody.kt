package com.privovio.backend2.note_extension.service.api.createreply

import com.google.gson.annotations.SerializedName

/**
 * 新增留言的結果
 *
 * @property commentId 新留言的 id
 */
data class CreateCommentResponseBody(
    @SerializedName("CommentId")
    val commentId: Long?
)
