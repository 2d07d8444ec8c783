package com.privovio.backend2.note_extension.service.api.getreplylistbyid

import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentRequestBody
import com.google.gson.annotations.SerializedName

/**
 * The JSON array of a note's comments; entries may be null.
 */
class GetCommentListByNoteIdResponseBody : ArrayList<GetCommentListByNoteIdResponseBody.Comment?>() {
    /**
     * @property commentId 留言 id
     * @property actionTime 留言時間 (秒)
     * @property content 留言內容
     */
    data class Comment(
        @SerializedName("CommentId")
        val commentId: Long?,
        @SerializedName("ActionTime")
        val actionTime: Long?,
        @SerializedName("Content")
        val content: CreateCommentRequestBody.Content?
    )
}
