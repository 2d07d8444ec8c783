/*
 * Lets callers close the WebSocket by invoking this object; the repository's result is returned
 * unchanged.
 */
package com.privovio.domain_additionalinformation.usecase.websocket

import com.privovio.domain_additionalinformation.repository.websocket.WebSocketRepository

class WebSocketDisconnectUseCase(private val repository: WebSocketRepository) {
    operator fun invoke() = repository.disconnect()
}
