/*
 * Base WebSocket error whose message is never null.
 */
package com.privovio.domain_additionalinformation.exception

open class WebSocketException(override val message: String) :
    Exception(message) {

    /**
     * A missing throwable or message gives an empty message.
     */
    constructor(throwable: Throwable?) : this(message = throwable?.message ?: "")
}
