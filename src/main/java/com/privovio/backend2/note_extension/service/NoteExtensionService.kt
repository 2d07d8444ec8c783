/*
 * Declares the note comment endpoints: create and delete one comment, read comment counts, and
 * page through a note's comments. Each call returns the raw Response for the caller to check. Note
 * ids go in the path, except in the count call, where all ids share one query value.
 */
package com.privovio.backend2.note_extension.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentRequestBody
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds this interface; every call carries the bearer token in the Authorization
 * header. Deleting a comment answers without content.
 */
interface NoteExtensionService {
    /**
     * Posts the body to the note named by id; the answer carries the new comment's id.
     */
    @RecordApi
    @POST("NoteExtension/api/Note/{id}/Comment")
    suspend fun createComment(
        @Path("id") id: Long,
        @Header("Authorization") header: String,
        @Body body: CreateCommentRequestBody
    ): Response<CreateCommentResponseBody>

    /**
     * replyId is the id of the comment to remove; the body type is Unit.
     */
    @RecordApi
    @DELETE("NoteExtension/api/Note/{noteId}/Comment/{replyId}")
    suspend fun deleteComment(
        @Path("noteId") noteId: Long,
        @Path("replyId") replyId: Long,
        @Header("Authorization") header: String
    ): Response<Unit>

    /**
     * id is a single string holding all the note ids; the answer is a JSON array with one count
     * per note.
     */
    @RecordApi
    @GET("NoteExtension/api/Note/CommentCount")
    suspend fun getCommentCountByNoteIds(
        @Query("noteIds") id: String,
        @Header("Authorization") header: String
    ): Response<GetCommentCountByNoteIdsResponseBody>

    /**
     * Returns up to pageSize comments of one note, starting from startCommentId.
     */
    @RecordApi
    @GET("NoteExtension/api/Note/{noteId}/Comment")
    suspend fun getCommentListByNoteId(
        @Path("noteId") noteId: Long,
        @Query("startCommentId") startCommentId: Long,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") header: String
    ): Response<GetCommentListByNoteIdResponseBody>
}
