/*
 * Decodes the 熱門與付費 notes reply through Gson, together with the CMoneyError fields, and exposes
 * its nested Note list, each note carrying an IsPay flag, through IWithError.
 */
package com.privovio.backend2.notes.service.api.getpopularandpaynotes

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 熱門與付費筆記, plus the CMoneyError fields; the list and its entries may be null.
 */
data class GetPopularAndPayNotesResponseBodyWithError(
    @SerializedName("Notes")
    val notes: List<Note?>?
) : CMoneyError(), IWithError<List<GetPopularAndPayNotesResponseBodyWithError.Note?>?> {
    /**
     * Passes notes through unchanged, so a missing list stays null and null entries stay in place;
     * callers must check both.
     */
    override fun toRealResponse(): List<Note?>? {
        return notes
    }

    /**
     * @property noteId 筆記 id
     * @property title 標題
     * @property isPay 是否為付費筆記
     */
    data class Note(
        @SerializedName("NoteId")
        val noteId: Long?,
        @SerializedName("Title")
        val title: String?,
        @SerializedName("IsPay")
        val isPay: Boolean?
    )
}
