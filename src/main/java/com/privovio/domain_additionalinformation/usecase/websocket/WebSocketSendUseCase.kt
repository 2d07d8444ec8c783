/*
 * Sends text or binary payloads through the repository's matching send overload, chosen at compile
 * time by the argument type.
 */
package com.privovio.domain_additionalinformation.usecase.websocket

import com.privovio.domain_additionalinformation.repository.websocket.WebSocketRepository

class WebSocketSendUseCase(private val repository: WebSocketRepository) {
    @Throws(InterruptedException::class)
    operator fun invoke(textMessage: String) = repository.send(textMessage)

    @Throws(InterruptedException::class)
    operator fun invoke(byteMessage: ByteArray) = repository.send(byteMessage)
}
