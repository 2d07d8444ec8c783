/*
 * Contract for fetching a live-chat link, reporting failures through Result.
 */
package com.privovio.backend2.crm.service

internal interface CrmWeb {
    /**
     * 取得線上客服連結
     */
    suspend fun createLiveChat(isPro: Boolean): Result<String>
}
