package com.privovio.backend2.notes.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody

/**
 * 筆記 api. Every call returns a Result instead of throwing; the [MemberApiParam] overloads
 * ignore it and take the member from the setting.
 */
interface NotesWeb {
    /**
     * 取得筆記
     *
     * @param noteId 從哪篇筆記開始
     * @param fetchSize 取得的筆數
     * @param fetchDay 取得幾天內的筆記
     * @param blogId 部落格 id
     * @param hasPayNotes 是否包含付費筆記
     */
    suspend fun getNotes(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean
    ): Result<GetNotesResponseBody>

    /**
     * 取得筆記, see the overload above.
     */
    suspend fun getNotes(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean
    ): Result<GetNotesResponseBody>

    /**
     * 依標籤取得筆記
     *
     * @param noteId 從哪篇筆記開始
     * @param fetchCount 取得的筆數
     * @param tags 標籤 id, each must be a number
     */
    suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<Note>>

    /**
     * 依標籤取得筆記, see the overload above.
     */
    suspend fun fetchWritingPost(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
    ): Result<List<Note>>

    /**
     * 以筆記 api 依標籤取得筆記
     *
     * @param noteId 從哪篇筆記開始
     * @param fetchSize 取得的筆數
     * @param fetchDay 取得幾天內的筆記
     * @param tags 標籤 id
     * @param hasPayNotes 是否包含付費筆記
     * @param isShowAllFree 是否全部免費顯示
     */
    suspend fun getNotesByTagsUsingNotesApi(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: List<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Result<GetNotesByTagsResponseBody>

    /**
     * 以筆記 api 依標籤取得筆記, see the overload above.
     */
    suspend fun getNotesByTagsUsingNotesApi(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: List<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Result<GetNotesByTagsResponseBody>

    /**
     * 取得共同作者的筆記
     *
     * @param coAuthorIds 共同作者 id
     * @param noteId 從哪篇筆記開始
     * @param fetchCount 取得的筆數
     */
    suspend fun getNotesByCoAuthorIds(
        coAuthorIds: List<Long>,
        noteId: Long,
        fetchCount: Int
    ): Result<List<GetNotesByCoAuthorIdsResponseBody.Note>>

    /**
     * 取得熱門與付費筆記
     *
     * @param noteId 從哪篇筆記開始
     * @param fetchCount 取得的筆數
     */
    suspend fun getPopularAndPayNotes(
        noteId: Long,
        fetchCount: Int
    ): Result<List<GetPopularAndPayNotesResponseBodyWithError.Note>>
}
