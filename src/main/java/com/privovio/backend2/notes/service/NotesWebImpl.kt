/*
 * Implements NotesWeb by turning each call into a NotesService request authorized with a bearer
 * token built from Setting, adding the app id and member guid where the endpoint takes them. Every
 * request runs in the dispatcher's io context inside runCatching, so an exception from reading
 * settings, building the body, the call or the response checks comes back as a failed Result
 * instead of being thrown. Most responses pass through checkIsSuccessful, requireBody,
 * checkIWithError and toRealResponse in that order, while the co-author lookup uses
 * checkResponseBody with the injected Gson. Each overload that takes a MemberApiParam ignores it
 * and delegates to the matching overload without it.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsRequestBody
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.GetNotesByTagsRequestBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesRequestBody
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Setting is read on every call rather than at construction, so a token or member guid changed
 * later is picked up by the next request; when no DispatcherProvider is passed, a
 * DefaultDispatcherProvider supplies the io context.
 */
class NotesWebImpl(
    private val service: NotesService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : NotesWeb {

    /**
     * apiParam is not used; the identity sent comes from setting inside the delegated overload.
     */
    override suspend fun getNotes(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean
    ): Result<GetNotesResponseBody> =
        getNotes(noteId, fetchSize, fetchDay, blogId, hasPayNotes)

    override suspend fun getNotes(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean
    ): Result<GetNotesResponseBody> {
        // The whole body, including the settings reads, runs in the io context, and runCatching
        // wraps it so any exception becomes Result.failure.
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val appID = setting.appId
                val memberGuid = setting.identityToken.memberGuid
                // The checks are chained, so the first one that throws ends the block and that
                // exception becomes the failure; only a response passing all of them reaches
                // toRealResponse.
                service.getNotes(
                    authorization = authorization,
                    memberGuid = memberGuid,
                    appId = appID,
                    noteId = noteId,
                    fetchSize = fetchSize,
                    fetchDay = fetchDay,
                    blogId = blogId,
                    hasPayNotes = hasPayNotes
                )
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }

    /**
     * The String tags are converted with toInt before the request is sent, so ["12", "7"] becomes
     * [12, 7]; a tag such as "abc" throws NumberFormatException, no request is made, and the call
     * returns a failure.
     */
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): kotlin.Result<List<Note>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                val memberId = setting.identityToken.memberGuid
                // The request body carries app id, member guid, converted tags, noteId and
                // fetchCount, and only the token travels as a header argument.
                service.getNotesByTags(
                    authorization = authorization,
                    body = GetNotesByTagsRequestBody(
                        appId = appId,
                        userId = memberId,
                        tags = tags.map { it.toInt() },
                        noteId = noteId,
                        fetchCount = fetchCount
                    )
                )
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }

    /**
     * apiParam is not used; the call is the same as fetchWritingPost(noteId, fetchCount, tags).
     */
    override suspend fun fetchWritingPost(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
    ): Result<List<Note>> = fetchWritingPost(noteId, fetchCount, tags)

    override suspend fun getNotesByTagsUsingNotesApi(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: List<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Result<GetNotesByTagsResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val appID = setting.appId
                val memberGuid = setting.identityToken.memberGuid
                // Tag ids go to the service as one comma-joined string, so [3, 15, 42] becomes
                // "3,15,42".
                val tagIds = tags.joinToString(",")
                service.getNotesByTagsUsingNotesApi(
                    authorization = authorization,
                    memberGuid = memberGuid,
                    appId = appID,
                    noteId = noteId,
                    fetchSize = fetchSize,
                    fetchDay = fetchDay,
                    tags = tagIds,
                    hasPayNotes = hasPayNotes,
                    isShowAllFree = isShowAllFree
                )
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
            }
        }
    }

    /**
     * apiParam is not used; all other arguments pass through unchanged in the same order.
     */
    override suspend fun getNotesByTagsUsingNotesApi(
        apiParam: MemberApiParam,
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: List<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Result<GetNotesByTagsResponseBody> = getNotesByTagsUsingNotesApi(
        noteId,
        fetchSize,
        fetchDay,
        tags,
        hasPayNotes,
        isShowAllFree
    )

    override suspend fun getNotesByCoAuthorIds(
        coAuthorIds: List<Long>,
        noteId: Long,
        fetchCount: Int
    ): Result<List<GetNotesByCoAuthorIdsResponseBody.Note>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                // Only the token plus the body are sent here, with no app id or member guid, and
                // the response is validated by checkResponseBody using gson rather than by the
                // chain the other methods use.
                val body = service.getNotesByCoAuthorIds(
                    authorization = authorization,
                    body = GetNotesByCoAuthorIdsRequestBody(
                        coAuthorIds = coAuthorIds,
                        noteId = noteId,
                        fetchCount = fetchCount
                    )
                ).checkResponseBody(gson)
                // A null notes field yields an empty list, and null entries are dropped, so [a,
                // null, b] becomes [a, b].
                body.notes?.filterNotNull() ?: listOf()
            }
        }
    }

    override suspend fun getPopularAndPayNotes(
        noteId: Long,
        fetchCount: Int
    ): Result<List<GetPopularAndPayNotesResponseBodyWithError.Note>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                // The body sends app id, noteId and fetchCount, but no member guid.
                val list = service.getPopularAndPayNotes(
                    authorization = authorization,
                    body = GetPopularAndPayNotesRequestBody(
                        appId = appId,
                        noteId = noteId,
                        fetchCount = fetchCount
                    )
                )
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError()
                    .toRealResponse()
                // A null unwrapped list gives an empty list, and null items are removed, so
                // callers always get a non-null list without null elements.
                list?.filterNotNull() ?: listOf()
            }
        }
    }
}
