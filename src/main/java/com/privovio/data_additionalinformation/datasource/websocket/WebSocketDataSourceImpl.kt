package com.privovio.data_additionalinformation.datasource.websocket

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.exception.WebSocketException
import com.privovio.data_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.data_additionalinformation.extension.asDomain
import com.privovio.data_additionalinformation.model.websocket.PingPongManager
import com.privovio.data_additionalinformation.model.websocket.WebSocketListener
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import java.net.SocketTimeoutException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

/**
 *
 * A implement of data source that manages state of socket connection, data sending.
 *
 * @param request A [Request] of detail of socket connection.
 * @param setting A [Setting] that may need for authorization.
 * @param webSocketFactory The factory to create [WebSocket] for socket connection.
 * @param dataWebSocketListener  A listener for web socket state.
 * @param dispatcherProvider A provider that is in charge of coroutine switch between worker or ui.
 */
class WebSocketDataSourceImpl(
    private val request: Request,
    private val setting: Setting,
    private val webSocketFactory: WebSocket.Factory,
    private val dataWebSocketListener: WebSocketListener,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : WebSocketDataSource, PingPongManager.Listener {

    companion object {
        /**
         * The first connect failure retries immediately, failures 2 to 4 retry after a delay, and
         * later failures stop retrying.
         */
        private val RETRY_RANGE = 1..4
        private val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10)

        private val PING_MESSAGE = ByteString.of(0x9)
        private val PONG_MESSAGE = ByteString.of(0xa)

        /**
         * The default factory builds a WebSocketDataSourceImpl that uses the given
         * dispatcherProvider.
         */
        val DEFAULT_FACTORY = object : WebSocketDataSource.Factory {
            override fun newDataSource(
                request: Request,
                setting: Setting,
                webSocketFactory: WebSocket.Factory,
                listener: WebSocketListener,
                dispatcherProvider: DispatcherProvider
            ): WebSocketDataSource {
                return WebSocketDataSourceImpl(
                    request, setting, webSocketFactory, listener, dispatcherProvider
                )
            }
        }
    }

    /**
     * A web socket that receive data.
     */
    @VisibleForTesting
    internal var activeWebSocket: WebSocket? = null
        private set

    /**
     * A scope to start reconnect task.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(dispatcherProvider.compute() + SupervisorJob())

    /**
     * A handler for exceptions thrown by the inner coroutine.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            dataWebSocketListener.onFailed(WebSocketException(throwable).asDomain())
        }

    /**
     * The state of socket.
     */
    @VisibleForTesting
    internal var state: WebSocketState = WebSocketState.CLOSED
        @VisibleForTesting set

    /**
     * A thread safe queue that record string message when socket is waiting for connect.
     */
    @VisibleForTesting
    internal val sendTextQueue: LinkedBlockingQueue<String> = LinkedBlockingQueue()

    /**
     * A thread safe queue that record byte array message when socket is waiting for connect.
     */
    @VisibleForTesting
    internal val sendBytesQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue()

    /**
     * A number to record how many times connect failed.
     */
    @VisibleForTesting
    internal val failedConnectCount: AtomicInteger = AtomicInteger(0)

    /**
     * A manager that manages ping pong behavior.
     */
    private val pingPongManager: PingPongManager = PingPongManager(this)

    /**
     * Send text data to socket, if socket connection is not open, save data to queue.
     *
     * @return the result of [WebSocket.send] when the message is sent directly, false when the
     * message is queued.
     */
    @Throws(InterruptedException::class)
    private fun sendText(text: String): Boolean {
        // Each getState() call locks separately, so the state can change between these checks. A
        // message may then be queued or sent based on a state that has already passed.
        when {
            // From a state that canConnect(), the message is queued before connect() so that
            // onOpen can flush it. The call returns false in this case.
            getState().canConnect() -> {
                sendTextQueue.put(text)
                connect()
            }
            // While CONNECTING, messages are queued even though activeWebSocket is set, so they go
            // out from onOpen in order and not before the handshake finishes.
            activeWebSocket != null && getState() != WebSocketState.CONNECTING -> {
                return activeWebSocket?.send(text) ?: false
            }
            else -> {
                sendTextQueue.put(text)
            }
        }
        return false
    }

    /**
     * Send byte data to socket, if socket connection is not open, save data to queue.
     *
     * @return the result of [WebSocket.send] when the message is sent directly, false when the
     * message is queued.
     */
    @Throws(InterruptedException::class)
    private fun sendBytes(bytes: ByteArray): Boolean {
        when {
            getState().canConnect() -> {
                sendBytesQueue.put(bytes)
                connect()
            }
            // Same rule as sendText. Bytes are wrapped in a ByteString only when sent directly.
            activeWebSocket != null && getState() != WebSocketState.CONNECTING -> {
                return activeWebSocket?.send(ByteString.of(*bytes)) ?: false
            }
            else -> {
                sendBytesQueue.put(bytes)
            }
        }
        return false
    }

    /**
     * The state of socket.
     */
    @Synchronized
    override fun getState(): WebSocketState = state

    /**
     * Start a socket connection.
     */
    @Synchronized
    override fun connect() {
        // Repeated calls while connecting or connected do nothing, so at most one socket is opened
        // per attempt. From CLOSING, a new socket replaces the old one.
        if (state != WebSocketState.CONNECTING && state != WebSocketState.CONNECTED) {
            // The Authorization header is built from setting.accessToken on every call, so each
            // reconnect picks up the token current at that moment.
            val authRequest = request.newBuilder()
                .addHeader("Authorization", setting.accessToken.createAuthorizationBearer())
                .build()
            activeWebSocket =
                webSocketFactory.newWebSocket(authRequest, DataSourceWebSocketListener())
            // The state is set after newWebSocket returns. The whole method holds the monitor, so
            // the callbacks that synchronize cannot see CONNECTING before activeWebSocket is
            // assigned.
            state = WebSocketState.CONNECTING
        }
    }

    /**
     * An intent to disconnect socket connection.
     */
    override fun disconnect() {
        activeWebSocket.let { webSocket ->
            if (webSocket != null) {
                // activeWebSocket is cleared before close() so that the closing callbacks for this
                // socket fail the activeWebSocket check and do not reconnect.
                activeWebSocket = null

                synchronized(this) {
                    state = WebSocketState.CLOSED
                }
                // Messages queued while connecting are dropped, not sent on a later connection.
                sendTextQueue.clear()
                sendBytesQueue.clear()
                webSocket.close(1000, "")
            }
        }
    }

    /**
     * @return true if the [WebSocketState] equal to [WebSocketState.CONNECTED]
     * @see PingPongManager.Listener.isConnected
     */
    @Synchronized
    override fun isConnected(): Boolean = state == WebSocketState.CONNECTED

    /**
     * @see PingPongManager.Listener.needSendPing
     */
    override fun needSendPing() {
        // The ping is sent as a one-byte data message, not a protocol control frame.
        activeWebSocket?.send(PING_MESSAGE)
    }

    @VisibleForTesting
    internal fun onClosed(code: Int, reason: String?) {
        synchronized(this) {
            state = WebSocketState.CLOSED
        }
        activeWebSocket = null
        pingPongManager.stop()
        dataWebSocketListener.onClosed()
        when (code) {
            // These close codes end the session without a reconnect. Any other code, including the
            // 1000 that disconnect() sends, reaches this branch only while the closing socket is
            // still activeWebSocket.
            1000, 1001, 1003, 1008 -> Unit
            else -> {
                connect()
            }
        }
    }

    @VisibleForTesting
    internal fun onClosing(code: Int, reason: String) {
        synchronized(this) {
            state = WebSocketState.CLOSING
        }
        // The close is answered with the peer's code and reason. The state stays CLOSING until
        // onClosed or onFailure.
        activeWebSocket?.close(code, reason)
    }

    @VisibleForTesting
    internal fun onFailure(throwable: Throwable, response: Response?) {
        synchronized(this) {
            state = WebSocketState.CLOSED
        }
        activeWebSocket = null
        pingPongManager.stop()
        val failedCount = failedConnectCount.incrementAndGet()
        // The count given to the listener is the number of retries already made, so the first
        // failure reports 0.
        dataWebSocketListener.onFailed(WebSocketRetryFailedException(failedCount - 1, throwable).asDomain())
        when {
            // The first failure reconnects at once. Once the count passes RETRY_RANGE.last (the
            // fifth failure onward), no retry is scheduled, and the count only returns to zero in
            // onOpen.
            failedCount == RETRY_RANGE.first -> {
                connect()
            }
            failedCount in RETRY_RANGE -> {
                // Failures two through four wait RETRY_DELAY_MILLIS (10 seconds) before
                // reconnecting. The task runs in coroutineScope under exceptionHandler, so an
                // exception thrown by connect() is reported through onFailed and does not escape.
                coroutineScope.launch(exceptionHandler) {
                    delay(RETRY_DELAY_MILLIS)
                    connect()
                }
            }
        }
    }

    /**
     * Called when receive text message, forwarded to [dataWebSocketListener].
     *
     * @param text - The text message received.
     */
    @VisibleForTesting
    internal fun onMessage(text: String) {
        pingPongManager.onReceiveMessage()
        dataWebSocketListener.onMessage(text)
    }

    @VisibleForTesting
    internal fun onOpen(response: Response) {
        synchronized(this) {
            state = WebSocketState.CONNECTED
        }
        pingPongManager.start()
        // The count is read before it is reset so that onReOpen fires only when this open followed
        // at least one failure.
        val failedCount = failedConnectCount.get()
        failedConnectCount.set(0)
        // Text messages queued during CONNECTING or CLOSING are flushed in FIFO order first, then
        // byte messages. Any relative order between text and byte sends is lost.
        while (sendTextQueue.isNotEmpty()) {
            sendTextQueue.poll()?.let { text ->
                activeWebSocket?.send(text)
            }
        }
        while (sendBytesQueue.isNotEmpty()) {
            sendBytesQueue.poll()?.let { bytes ->
                activeWebSocket?.send(ByteString.of(*bytes))
            }
        }
        if (failedCount > 0) {
            dataWebSocketListener.onReOpen()
        }
    }

    /**
     * @see PingPongManager.Listener.onFailed
     */
    override fun onFailed(throwable: Throwable) {
        dataWebSocketListener.onFailed(WebSocketException(throwable).asDomain())
    }

    /**
     * @see PingPongManager.Listener.onPingPongFailed
     */
    override fun onPingPongFailed(successCount: Int) {
        (activeWebSocket as? RealWebSocket)?.let { realWebSocket ->
            realWebSocket.failWebSocket(
                SocketTimeoutException(
                    "sent ping but didn't receive pong or message (after $successCount successful ping/pongs)"
                ), null
            )
        }
    }

    @Throws(InterruptedException::class)
    override fun send(textMessage: String): Boolean = sendText(textMessage)

    @Throws(InterruptedException::class)
    override fun send(byteMessage: ByteArray): Boolean = sendBytes(byteMessage)

    inner class DataSourceWebSocketListener : okhttp3.WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            // Events from a socket that is no longer activeWebSocket are dropped. A socket
            // replaced by connect(), or cleared by disconnect(), therefore cannot change state or
            // start a reconnect.
            if (webSocket == activeWebSocket) {
                onClosed(code, reason)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            if (webSocket == activeWebSocket) {
                onClosing(code, reason)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            if (webSocket == activeWebSocket) {
                onFailure(t, response)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            if (webSocket == activeWebSocket) {
                onMessage(text)
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            if (webSocket == activeWebSocket) {
                onOpen(response)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            if (webSocket == activeWebSocket) {
                onMessage(bytes)
            }
        }
    }

    /**
     * Called when receive byte array message, a pong is passed to the [PingPongManager]
     * and every message is forwarded to [dataWebSocketListener].
     *
     * @param bytes - The byte array message received.
     */
    @VisibleForTesting
    internal fun onMessage(bytes: ByteString) {
        // A single 0xA byte is treated as a pong, and it is still passed on to the listener like
        // any other message.
        if (bytes == PONG_MESSAGE) {
            pingPongManager.onReceivePong()
        }
        dataWebSocketListener.onMessage(bytes.toByteArray())
    }
}
