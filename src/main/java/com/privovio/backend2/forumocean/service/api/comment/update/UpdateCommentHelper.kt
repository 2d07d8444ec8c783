package com.privovio.backend2.forumocean.service.api.comment.update

import com.google.gson.annotations.SerializedName

/**
 * 更新留言的內容
 *
 * @property text 新的留言內容
 */
data class UpdateCommentHelper(
    @SerializedName("text")
    val text: String?
)
