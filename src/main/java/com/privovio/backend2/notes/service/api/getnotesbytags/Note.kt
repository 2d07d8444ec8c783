package com.privovio.backend2.notes.service.api.getnotesbytags

import com.google.gson.annotations.SerializedName

/**
 * 筆記
 *
 * @property noteId 筆記 id
 * @property title 標題
 */
data class Note(
    @SerializedName("NoteId")
    val noteId: Long?,
    @SerializedName("Title")
    val title: String?
)
