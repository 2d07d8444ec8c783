/*
 * Maps a data-layer WebSocket exception to the domain layer, keeping the retry-failure subtype so
 * its count and cause survive.
 */
package com.privovio.data_additionalinformation.extension

import com.privovio.data_additionalinformation.exception.WebSocketException as DataWebSocketException
import com.privovio.data_additionalinformation.exception.WebSocketRetryFailedException as DataWebSocketRetryFailedException
import com.privovio.domain_additionalinformation.exception.WebSocketException as DomainWebSocketException
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException as DomainWebSocketRetryFailedException

/**
 * Convert data layer WebSocketException to domain WebSocketException.
 *
 * 轉換成domain layer的WebSocketException
 */
fun DataWebSocketException.asDomain(): DomainWebSocketException {
    // Checked first because a retry failure is also a plain WebSocketException, and the else
    // branch would drop its count and cause.
    return if (this is DataWebSocketRetryFailedException) {
        DomainWebSocketRetryFailedException(failedCount, throwable)
    } else {
        DomainWebSocketException(message)
    }
}
