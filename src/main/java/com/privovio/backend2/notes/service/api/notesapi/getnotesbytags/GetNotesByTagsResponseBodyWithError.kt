/*
 * Decodes the 依標籤 reply of the 筆記 api with its CMoneyError fields and, through IWithError,
 * rebuilds it as GetNotesByTagsResponseBody.
 */
package com.privovio.backend2.notes.service.api.notesapi.getnotesbytags

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetNotesByTagsResponseBody, plus the CMoneyError fields.
 */
data class GetNotesByTagsResponseBodyWithError(
    @SerializedName("Notes")
    val notes: List<Note>?
) : CMoneyError(), IWithError<GetNotesByTagsResponseBody> {
    /**
     * Copies only the Notes list, null included, into a new body, so the error fields do not reach
     * callers.
     */
    override fun toRealResponse(): GetNotesByTagsResponseBody {
        return GetNotesByTagsResponseBody(notes = notes)
    }
}
