/*
 * Builds the query parameters for a history-message request from a row count and an optional time
 * window.
 */
package com.privovio.backend2.chat.service.api.gethistorymessage.request

import kotlinx.datetime.Instant

/**
 * 取得歷史訊息的查詢參數; a time left null is not sent.
 *
 * @property size 取得的筆數
 * @property startTime 起始時間
 * @property endTime 結束時間
 */
data class HistroyMessageRequestParam(
    val size: Int,
    val startTime: Instant? = null,
    val endTime: Instant? = null
) {
    /**
     * Puts the parameters into [map], times in ISO-8601 (e.g. "1970-01-01T00:00:01Z").
     *
     * @return [map]
     */
    fun putQueryMap(map: MutableMap<String, String>): MutableMap<String, String> {
        // Writes into the caller's map in place and returns that same map, so an existing "size",
        // "startTime" or "endTime" key is overwritten.
        map["size"] = size.toString()
        startTime?.let { map["startTime"] = it.toString() }
        endTime?.let { map["endTime"] = it.toString() }
        return map
    }
}
