package com.privovio.backend2.notes.service.api.getnotesbytags

import com.google.gson.annotations.SerializedName

/**
 * 依標籤取得筆記的 post 身體
 *
 * @property userId 會員 guid
 * @property tags 標籤 id
 * @property noteId 從哪篇筆記開始
 * @property fetchCount 取得的筆數
 */
data class GetNotesByTagsRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("Tags")
    val tags: List<Int>,
    @SerializedName("NoteId")
    val noteId: Long,
    @SerializedName("FetchCount")
    val fetchCount: Int
)
