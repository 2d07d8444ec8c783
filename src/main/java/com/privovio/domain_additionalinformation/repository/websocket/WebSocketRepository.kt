/*
 * Declares a WebSocket connection contract: connect with a listener, disconnect, send text or
 * bytes, and read the current state.
 */
package com.privovio.domain_additionalinformation.repository.websocket

import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.model.websocket.WebSocketListener

interface WebSocketRepository {

    val state: WebSocketState

    fun connect(listener: WebSocketListener)

    fun disconnect()

    @Throws(InterruptedException::class)
    fun send(textMessage: String): Boolean

    @Throws(InterruptedException::class)
    fun send(byteMessage: ByteArray): Boolean
}
