package com.privovio.backend2.notification.service

/**
 * 推播統計與推播 token 的 api. Every call returns a Result instead of throwing.
 */
interface NotificationWeb {
    /**
     * 增加推播收到數
     *
     * @param notificationSN 推播序號
     * @param pushToken 裝置的推播 token
     * @param analyticsId 統計用 id
     * @param title 推播標題
     * @param content 推播內容
     */
    suspend fun updateArriveCount(
        notificationSN: Long,
        pushToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ): Result<Unit>

    /**
     * 增加推播點擊數, same parameters as [updateArriveCount].
     */
    suspend fun updateClickCount(
        notificationSN: Long,
        pushToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ): Result<Unit>

    /**
     * 更新訪客推播 token
     */
    suspend fun updateGuestPushToken(token: String): Result<Unit>

    /**
     * 更新會員推播 token
     */
    suspend fun updateMemberPushToken(token: String): Result<Unit>
}
