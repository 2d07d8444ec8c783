package com.privovio.backend2.note_extension.service.api.getnotecommentcount

import com.google.gson.annotations.SerializedName

/**
 * The JSON array of comment counts, one per note; entries may be null.
 */
class GetCommentCountByNoteIdsResponseBody : ArrayList<GetCommentCountByNoteIdsResponseBody.CommentCount?>() {
    /**
     * @property noteId 筆記 id
     * @property count 留言數
     */
    data class CommentCount(
        @SerializedName("NoteId")
        val noteId: Long?,
        @SerializedName("Count")
        val count: Int?
    )
}
