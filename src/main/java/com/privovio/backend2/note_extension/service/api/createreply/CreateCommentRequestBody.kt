package com.privovio.backend2.note_extension.service.api.createreply

import com.google.gson.annotations.SerializedName

/**
 * 新增留言的 post 身體
 *
 * @property actionTime 留言時間 (秒)
 * @property content 留言內容
 */
data class CreateCommentRequestBody(
    @SerializedName("ActionTime")
    val actionTime: Long,
    @SerializedName("Content")
    val content: Content
) {
    /**
     * 留言內容, in two parts.
     */
    data class Content(
        @SerializedName("First")
        val first: String?,
        @SerializedName("Second")
        val second: String?
    )
}
