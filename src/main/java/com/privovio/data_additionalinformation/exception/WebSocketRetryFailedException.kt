package com.privovio.data_additionalinformation.exception

/**
 * WebSocket retry failed, reconnect never succeeded.
 *
 * 因為一直重新連線，最終還是失敗
 *
 * @property failedCount WebSocket retry count.
 *
 * @param throwable cause of the failure, may be null.
 */
class WebSocketRetryFailedException(val failedCount: Int, val throwable: Throwable?) :
    WebSocketException("WebSocket retry $failedCount times, but not connect success.")
