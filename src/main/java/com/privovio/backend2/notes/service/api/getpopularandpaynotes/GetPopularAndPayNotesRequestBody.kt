package com.privovio.backend2.notes.service.api.getpopularandpaynotes

import com.google.gson.annotations.SerializedName

/**
 * 取得熱門與付費筆記的 post 身體
 *
 * @property noteId 從哪篇筆記開始
 * @property fetchCount 取得的筆數
 */
data class GetPopularAndPayNotesRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("NoteId")
    val noteId: Long,
    @SerializedName("FetchCount")
    val fetchCount: Int
)
