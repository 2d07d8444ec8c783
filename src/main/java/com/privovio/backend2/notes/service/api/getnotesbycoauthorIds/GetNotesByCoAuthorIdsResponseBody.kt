package com.privovio.backend2.notes.service.api.getnotesbycoauthorIds

import com.google.gson.annotations.SerializedName

/**
 * 共同作者的筆記; the list and its entries may be null.
 */
data class GetNotesByCoAuthorIdsResponseBody(
    @SerializedName("Notes")
    val notes: List<Note?>?
) {
    /**
     * @property noteId 筆記 id
     * @property coAuthorId 共同作者 id
     * @property title 標題
     */
    data class Note(
        @SerializedName("NoteId")
        val noteId: Long?,
        @SerializedName("CoAuthorId")
        val coAuthorId: Long?,
        @SerializedName("Title")
        val title: String?
    )
}
