package com.privovio.data_additionalinformation.exception

/**
 * WebSocketException occurred in WebSocket
 *
 * 在WebSocket發生的的錯誤
 *
 * @property message Message for why occurring exception.
 */
open class WebSocketException(override val message: String) : Exception(message) {

    /**
     * A null throwable or one without a message yields an empty message rather than null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message.orEmpty())

}
