/*
 * Wraps the note-comment calls of NoteExtensionService in suspend functions. Each call switches to
 * the dispatcher's io context, builds a bearer header from setting.accessToken, and passes the
 * service response through a gson-based helper. Each call runs inside runCatching, so an exception
 * from the call or the helper comes back as a failed Result instead of propagating. The token is
 * read again on every call, so no header is kept between requests.
 */
package com.privovio.backend2.note_extension.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentRequestBody
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class NoteExtensionWebImpl(
    private val service: NoteExtensionService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : NoteExtensionWeb {
    /**
     * Builds the id parameter for the count query; for [3, 7, 9] it gives "3,7,9".
     */
    private fun List<Long>.joinId(): String {
        return this.joinToString(separator = ",")
    }

    override suspend fun createComment(
        noteId: Long,
        actionTimeMills: Long,
        first: String?,
        second: String?
    ): Result<CreateCommentResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // TimeUnit conversion truncates actionTimeMills to whole seconds, so 12999 ms is sent
            // as 12.
            service.createComment(
                id = noteId,
                header = setting.accessToken.createAuthorizationBearer(),
                body = CreateCommentRequestBody(
                    actionTime = TimeUnit.MILLISECONDS.toSeconds(actionTimeMills),
                    content = CreateCommentRequestBody.Content(first = first, second = second)
                )
            ).checkResponseBody(gson)
        }
    }

    override suspend fun deleteComment(noteId: Long, commentId: Long): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                // The result type is Unit, so the response goes to handleNoContent rather than
                // having a body read through checkResponseBody.
                service.deleteComment(
                    noteId = noteId,
                    replyId = commentId,
                    header = setting.accessToken.createAuthorizationBearer()
                ).handleNoContent(gson)
            }
        }

    override suspend fun getCommentCountByNoteIds(
        ids: List<Long>
    ): Result<List<GetCommentCountByNoteIdsResponseBody.CommentCount>> =
        withContext(dispatcher.io()) {
            runCatching {
                // orEmpty turns a null body into an empty list, and filterNotNull drops null
                // entries, so callers always get a non-null list of non-null counts.
                service.getCommentCountByNoteIds(
                    id = ids.joinId(),
                    header = setting.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson).orEmpty().filterNotNull()
            }
        }

    override suspend fun getCommentListByNoteId(
        noteId: Long,
        startCommentId: Long,
        pageSize: Int
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>> =
        withContext(dispatcher.io()) {
            runCatching {
                // Uses the same null handling as the count query; startCommentId and pageSize are
                // forwarded as given, with no range check here.
                service.getCommentListByNoteId(
                    noteId = noteId,
                    startCommentId = startCommentId,
                    pageSize = pageSize,
                    header = setting.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
                    .orEmpty()
                    .filterNotNull()
            }
        }
}
