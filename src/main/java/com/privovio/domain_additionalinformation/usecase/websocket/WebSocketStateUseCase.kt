/*
 * Reads the repository's state property again on every call instead of caching it.
 */
package com.privovio.domain_additionalinformation.usecase.websocket

import com.privovio.domain_additionalinformation.repository.websocket.WebSocketRepository

class WebSocketStateUseCase(private val repository: WebSocketRepository) {
    operator fun invoke() = repository.state
}
