/*
 * Declares the notes listing endpoints. Plain and tag-filtered listings are GETs with query
 * parameters, while the tag, co-author and popular listings are POSTs with JSON bodies. Each
 * listing starts from a noteId, and each returns the raw Response for the caller to check.
 * getNotesByTags and getNotesByTagsUsingNotesApi reach different paths and return different body
 * types.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsRequestBody
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.GetNotesByTagsRequestBody
import com.privovio.backend2.notes.service.api.getnotesbytags.NotesWithError
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesRequestBody
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBodyWithError
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds this interface; every call carries the bearer token in the Authorization
 * header.
 */
interface NotesService {
    /**
     * memberGuid and appId name the member; noteId is where paging starts, and fetchSize and
     * fetchDay bound how many notes come back and how old they may be.
     */
    @RecordApi
    @GET("Notes/api/Notes")
    suspend fun getNotes(
        @Header("Authorization") authorization: String,
        @Query("guid") memberGuid: String,
        @Query("appId") appId: Int,
        @Query("noteId") noteId: Long,
        @Query("fetchSize") fetchSize: Int,
        @Query("fetchDay") fetchDay: Int,
        @Query("blogId") blogId: Int,
        @Query("hasPayNotes") hasPayNotes: Boolean
    ): Response<GetNotesResponseBodyWithError>

    /**
     * POST form of the tag query; the filters travel in the JSON body, not the query.
     */
    @RecordApi
    @POST("Notes/api/NotesByTags")
    suspend fun getNotesByTags(
        @Header("Authorization") authorization: String,
        @Body body: GetNotesByTagsRequestBody
    ): Response<NotesWithError>

    /**
     * GET form of the tag query; tags is one string holding every tag id, and isShowAllFree is
     * passed through as given.
     */
    @RecordApi
    @GET("Notes/api/Notes/ByTags")
    suspend fun getNotesByTagsUsingNotesApi(
        @Header("Authorization") authorization: String,
        @Query("guid") memberGuid: String,
        @Query("appId") appId: Int,
        @Query("noteId") noteId: Long,
        @Query("fetchSize") fetchSize: Int,
        @Query("fetchDay") fetchDay: Int,
        @Query("tags") tags: String,
        @Query("hasPayNotes") hasPayNotes: Boolean,
        @Query("isShowAllFree") isShowAllFree: Boolean
    ): Response<GetNotesByTagsResponseBodyWithError>

    /**
     * Co-author ids, the start note and the count all travel in the JSON body.
     */
    @RecordApi
    @POST("Notes/api/NotesByCoAuthorIds")
    suspend fun getNotesByCoAuthorIds(
        @Header("Authorization") authorization: String,
        @Body body: GetNotesByCoAuthorIdsRequestBody
    ): Response<GetNotesByCoAuthorIdsResponseBody>

    /**
     * The start note and count go in the JSON body; the answer lists the popular and paid notes.
     */
    @RecordApi
    @POST("Notes/api/PopularAndPayNotes")
    suspend fun getPopularAndPayNotes(
        @Header("Authorization") authorization: String,
        @Body body: GetPopularAndPayNotesRequestBody
    ): Response<GetPopularAndPayNotesResponseBodyWithError>
}
