package com.privovio.backend2.notes.service.api.getnotesbycoauthorIds

import com.google.gson.annotations.SerializedName

/**
 * 取得共同作者筆記的 post 身體
 *
 * @property coAuthorIds 共同作者 id
 * @property noteId 從哪篇筆記開始
 * @property fetchCount 取得的筆數
 */
data class GetNotesByCoAuthorIdsRequestBody(
    @SerializedName("CoAuthorIds")
    val coAuthorIds: List<Long>,
    @SerializedName("NoteId")
    val noteId: Long,
    @SerializedName("FetchCount")
    val fetchCount: Int
)
