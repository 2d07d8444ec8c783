/*
 * Decodes the 依標籤 notes reply through Gson, together with the CMoneyError fields, and hands
 * callers a plain list through the IWithError hook.
 */
package com.privovio.backend2.notes.service.api.getnotesbytags

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 依標籤取得的筆記, plus the CMoneyError fields; a missing list reads as empty.
 */
data class NotesWithError(
    @SerializedName("Notes")
    val notes: List<Note>?
) : CMoneyError(), IWithError<List<Note>> {
    /**
     * orEmpty maps a null list to an empty one, so a reply {} yields [] and callers need no null
     * check.
     */
    override fun toRealResponse(): List<Note> {
        return notes.orEmpty()
    }
}
