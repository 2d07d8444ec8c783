/*
 * Forwards connect, disconnect, state and send calls to a lazily built WebSocketDataSource, and
 * relays that data source's events to the listener set by the latest connect. The data source is
 * created with an inner bridge whose callbacks call back into this repository's onMessage,
 * onFailed, onClosed and onReOpen methods. Each of those forwards to the current listener, or
 * drops the event when none is set. connect stores the listener before starting the connection,
 * and disconnect clears it before stopping, so events raised while disconnecting are not
 * delivered.
 */
package com.privovio.data_additionalinformation.repository.websokcet

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.datasource.websocket.WebSocketDataSource
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.exception.WebSocketException
import com.privovio.domain_additionalinformation.model.websocket.WebSocketListener
import com.privovio.domain_additionalinformation.repository.websocket.WebSocketRepository
import okhttp3.Request
import okhttp3.WebSocket

/**
 * [WebSocketRepository] implementation.
 */
internal class WebSocketRepositoryImpl(
    private val dataSourceFactory: WebSocketDataSource.Factory,
    private val request: Request,
    private val setting: Setting,
    private val webSocketFactory: WebSocket.Factory
) : WebSocketRepository {

    /**
     * Lazily created data source.
     */
    private val dataSource: WebSocketDataSource by lazy {
        // The factory runs at most once, on the first access from connect, disconnect, state or
        // send, and the bridge passed here is the only link from data-source events to this
        // instance.
        dataSourceFactory.newDataSource(
            request = request,
            setting = setting,
            webSocketFactory = webSocketFactory,
            listener = WebSocketListenerBridge()
        )
    }

    /**
     * The listener is replaced, not added, so a second connect sends all later events to the new
     * listener only.
     */
    override fun connect(listener: WebSocketListener) {
        synchronized(this) {
            this.listener = listener
        }
        // Called outside the lock, so the lock is not held while the data source connects.
        dataSource.connect()
    }

    /**
     * If the data source emits onClosed while disconnecting, it finds a null listener and is not
     * delivered.
     */
    override fun disconnect() {
        synchronized(this) {
            this.listener = null
        }
        dataSource.disconnect()
    }

    /**
     * Reading state builds the data source if nothing has touched it yet.
     */
    override val state: WebSocketState
        get() = dataSource.getState()

    @Throws(InterruptedException::class)
    override fun send(textMessage: String): Boolean {
        return dataSource.send(textMessage)
    }

    @Throws(InterruptedException::class)
    override fun send(byteMessage: ByteArray): Boolean {
        return dataSource.send(byteMessage)
    }

    /**
     * Volatile so callback threads see the value written under the lock; the private setter leaves
     * connect and disconnect as the only writers.
     */
    @Volatile
    @VisibleForTesting
    internal var listener: WebSocketListener? = null
        private set

    @VisibleForTesting
    internal fun onMessage(message: String) {
        // The safe call discards the event when no listener is registered, as in every method
        // below.
        listener?.onMessage(message)
    }

    @VisibleForTesting
    internal fun onMessage(byteArray: ByteArray) {
        listener?.onMessage(byteArray)
    }

    @VisibleForTesting
    internal fun onFailed(exception: WebSocketException) {
        listener?.onFailed(exception)
    }

    @VisibleForTesting
    internal fun onClosed() {
        listener?.onClosed()
    }

    @VisibleForTesting
    internal fun onReOpen() {
        listener?.onReOpen()
    }

    /**
     * Data source callback bridge.
     */
    private inner class WebSocketListenerBridge : com.privovio.data_additionalinformation.model.websocket.WebSocketListener {
        /**
         * The qualified this@WebSocketRepositoryImpl is needed because the bridge's own methods
         * have the same names and would otherwise call themselves.
         */
        override fun onMessage(message: String) {
            this@WebSocketRepositoryImpl.onMessage(message = message)
        }

        override fun onMessage(byteArray: ByteArray) {
            this@WebSocketRepositoryImpl.onMessage(byteArray = byteArray)
        }

        override fun onFailed(exception: WebSocketException) {
            this@WebSocketRepositoryImpl.onFailed(exception = exception)
        }

        override fun onClosed() {
            this@WebSocketRepositoryImpl.onClosed()
        }

        override fun onReOpen() {
            this@WebSocketRepositoryImpl.onReOpen()
        }
    }

}
