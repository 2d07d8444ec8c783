/*
 * Four lifecycle states of a WebSocket connection, with a check for whether connecting is allowed.
 */
package com.privovio.domain_additionalinformation.data.websocket

enum class WebSocketState {
    CLOSED,
    CLOSING,
    CONNECTING,
    CONNECTED;

    /**
     * 是否可以進行連線, 在斷線或等待關閉時才能連線
     */
    fun canConnect(): Boolean {
        return this == CLOSED || this == CLOSING
    }
}
