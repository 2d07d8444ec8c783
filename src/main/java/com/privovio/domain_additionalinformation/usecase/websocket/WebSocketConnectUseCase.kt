/*
 * Lets callers open a WebSocket by invoking this object with a listener.
 */
package com.privovio.domain_additionalinformation.usecase.websocket

import com.privovio.domain_additionalinformation.model.websocket.WebSocketListener
import com.privovio.domain_additionalinformation.repository.websocket.WebSocketRepository

class WebSocketConnectUseCase(private val repository: WebSocketRepository) {
    /**
     * Returns whatever the repository's connect returns and passes the listener through unchanged.
     */
    operator fun invoke(
        listener: WebSocketListener
    ) = repository.connect(listener)
}
