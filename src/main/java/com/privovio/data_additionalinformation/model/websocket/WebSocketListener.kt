/*
 * Callbacks for text and binary messages, closure, failure and reopening of a WebSocket.
 */
package com.privovio.data_additionalinformation.model.websocket

import com.privovio.domain_additionalinformation.exception.WebSocketException

interface WebSocketListener {
    fun onMessage(message: String)
    fun onMessage(byteArray: ByteArray)
    fun onClosed()
    fun onFailed(exception: WebSocketException)
    fun onReOpen()
}
