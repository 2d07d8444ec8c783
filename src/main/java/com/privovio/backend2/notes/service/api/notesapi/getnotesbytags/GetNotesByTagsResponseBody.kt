package com.privovio.backend2.notes.service.api.notesapi.getnotesbytags

import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * 依標籤取得的筆記 (筆記 api)
 */
data class GetNotesByTagsResponseBody(
    @SerializedName("Notes")
    val notes: List<Note>?
)
