/*
 * Callback that receives the newest data, typed by the implementer.
 */
package com.privovio.domain_additionalinformation.model

interface ApiResponse<T> {
    /**
     * 取得最新的資料
     */
    fun onLatest(data: T)
}
