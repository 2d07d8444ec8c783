package com.privovio.backend2.note_extension.service

import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody

/**
 * 筆記留言 api. Every call returns a Result instead of throwing.
 */
interface NoteExtensionWeb {
    /**
     * 新增留言
     *
     * @param noteId 筆記 id
     * @param actionTimeMills 留言時間 (毫秒), sent in seconds
     * @param first 留言內容的第一部分
     * @param second 留言內容的第二部分
     */
    suspend fun createComment(
        noteId: Long,
        actionTimeMills: Long,
        first: String?,
        second: String?
    ): Result<CreateCommentResponseBody>

    /**
     * 刪除留言
     *
     * @param noteId 筆記 id
     * @param commentId 留言 id
     */
    suspend fun deleteComment(noteId: Long, commentId: Long): Result<Unit>

    /**
     * 取得各筆記的留言數
     *
     * @param ids 筆記 id
     */
    suspend fun getCommentCountByNoteIds(
        ids: List<Long>
    ): Result<List<GetCommentCountByNoteIdsResponseBody.CommentCount>>

    /**
     * 取得筆記的留言
     *
     * @param noteId 筆記 id
     * @param startCommentId 從哪則留言開始
     * @param pageSize 取得的筆數
     */
    suspend fun getCommentListByNoteId(
        noteId: Long,
        startCommentId: Long,
        pageSize: Int
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>>
}
