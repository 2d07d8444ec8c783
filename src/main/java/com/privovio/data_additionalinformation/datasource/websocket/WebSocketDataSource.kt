package com.privovio.data_additionalinformation.datasource.websocket

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.model.websocket.WebSocketListener
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import okhttp3.Request
import okhttp3.WebSocket

/**
 * A data source that manages state of socket connection, data sending.
 */
interface WebSocketDataSource {

    /**
     * A factory to have create [WebSocketDataSource] object.
     */
    interface Factory {

        /**
         * To create [WebSocketDataSource] object.
         *
         * @param request A [Request] of detail of socket connection.
         * @param setting A [Setting] that may need for authorization.
         * @param webSocketFactory The factory to create [WebSocket] for socket connection.
         * @param listener  A listener for web socket state.
         * @param dispatcherProvider A provider that is in charge of coroutine switch between worker or ui.
         */
        fun newDataSource(
            request: Request,
            setting: Setting,
            webSocketFactory: WebSocket.Factory,
            listener: WebSocketListener,
            dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
        ): WebSocketDataSource
    }

    /**
     * The state of socket.
     */
    fun getState(): WebSocketState

    /**
     * Start a socket connection.
     */
    fun connect()

    /**
     * An intent to disconnect socket connection.
     */
    fun disconnect()

    /**
     * To send data to socket.
     *
     * @return the result of [WebSocket.send] when the message is sent directly, false when the
     *          message is queued until the connection is open.
     */
    @Throws(InterruptedException::class)
    fun send(textMessage: String): Boolean

    /**
     * To send data to socket.
     *
     * @return the result of [WebSocket.send] when the message is sent directly, false when the
     *          message is queued until the connection is open.
     */
    @Throws(InterruptedException::class)
    fun send(byteMessage: ByteArray): Boolean
}
