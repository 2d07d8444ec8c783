/*
 * Raised when reconnection gives up, keeping the number of failed attempts and the last cause.
 */
package com.privovio.domain_additionalinformation.exception

class WebSocketRetryFailedException(
    /**
     * 重連失敗次數
     */
    val failedCount: Int,
    /**
     * 最後一次失敗時的例外狀況
     */
    val throwable: Throwable?
) : WebSocketException(message = "WebSocket retry $failedCount times, but not connect success.")
