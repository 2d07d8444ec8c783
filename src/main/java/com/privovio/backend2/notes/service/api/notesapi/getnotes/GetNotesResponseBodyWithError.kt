/*
 * Decodes the 筆記 api reply with its CMoneyError fields and, through IWithError, rebuilds it as the
 * error-free GetNotesResponseBody.
 */
package com.privovio.backend2.notes.service.api.notesapi.getnotes

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetNotesResponseBody, plus the CMoneyError fields.
 */
data class GetNotesResponseBodyWithError(
    @SerializedName("Notes")
    val notes: List<Note>?
) : CMoneyError(), IWithError<GetNotesResponseBody> {
    /**
     * Copies only the Notes list, null included, into a new GetNotesResponseBody, leaving the
     * error fields behind.
     */
    override fun toRealResponse(): GetNotesResponseBody {
        return GetNotesResponseBody(notes = notes)
    }
}
