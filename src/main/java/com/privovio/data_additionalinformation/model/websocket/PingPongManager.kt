/*
 * Decides when a connection needs a ping and when a ping has gone unanswered. A once-per-second
 * loop calls checkStatus, which acts only after checkStatusExpiredTime has passed. It then either
 * asks the listener to send a ping or, if the last ping got no pong, reports a failure, and
 * doubles the wait up to 30 minutes. onReceiveMessage pushes the deadline back to 20 seconds, and
 * onReceivePong clears the waiting flag. Every state change runs in this scope under one mutex,
 * and no check runs until start is called.
 */
package com.privovio.data_additionalinformation.model.websocket

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * 負責管理 ping,pong
 */
internal class PingPongManager(
    private val listener: Listener,
    private val timeProvider: () -> Long = { System.currentTimeMillis() },
    context: CoroutineContext = Dispatchers.Default
) {
    private val scope = CoroutineScope(context + CoroutineName(SCOPE_NAME))
    // Exceptions thrown in any coroutine launched with this handler are passed to
    // listener.onFailed.
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        listener.onFailed(exception)
    }
    private val mutex = Mutex()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var timerJob: Job? = null
        private set

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var checkStatusExpiredTime: Long = 0
        private set

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var checkStatusCount: Int = 0

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var isAwaitingPong: Boolean = false
        private set

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var sendPingCount: Int = 0
        private set

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var receivePongCount: Int = 0
        private set

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var nowCheckStatusInterval = CHECK_INTERVAL_MILLIS
        private set

    // Before the deadline this does nothing; after it, intervals run 20 s, 40 s, 80 s as
    // checkStatusCount goes 1, 2, 3, and never exceed 30 minutes.
    private suspend fun checkStatus() {
        mutex.withLock {
            val now = timeProvider()
            if (now >= checkStatusExpiredTime) {
                sendPing()
                checkStatusCount += 1
                // If the current interval is already above the cap, the provider is skipped;
                // otherwise the doubled value is clamped too, so 2560 s becomes 1800 s.
                nowCheckStatusInterval = boundedInterval(nowCheckStatusInterval) {
                    boundedInterval(
                        (CHECK_INTERVAL_MILLIS * 2.0.pow(checkStatusCount - 1)).roundToLong()
                    )
                }
                checkStatusExpiredTime = now + nowCheckStatusInterval
            }
        }
    }

    private fun boundedInterval(target: Long, provider: (() -> Long)? = null) = when {
        target > MAX_INTERVAL_MILLIS -> MAX_INTERVAL_MILLIS
        else -> provider?.invoke() ?: target
    }

    // While disconnected, nothing is counted or sent.
    private fun sendPing() {
        if (listener.isConnected().not()) {
            return
        }

        // Example: the first call gives -1, so needSendPing. Without a pong, the next call gives 1
        // and onPingPongFailed(0), then onPingPongFailed(1). No ping is requested again until a
        // pong clears isAwaitingPong.
        val needShowErrorMessageCount = if (isAwaitingPong) sendPingCount else -1
        sendPingCount += 1
        isAwaitingPong = true
        if (needShowErrorMessageCount != -1) {
            listener.onPingPongFailed(needShowErrorMessageCount - 1)
        } else {
            listener.needSendPing()
        }
    }

    private fun startTimer() {
        // Cancels any earlier loop so that only one timer runs.
        timerJob?.cancel()
        timerJob = scope.launch(exceptionHandler) {
            while (isActive) {
                checkStatus()
                delay(LOOP_DELAY_MILLIS)
            }
        }
    }

    fun onReceiveMessage() {
        scope.launch(exceptionHandler) {
            mutex.withLock {
                val now = timeProvider()
                // Any message restarts the backoff at 20 seconds.
                nowCheckStatusInterval = CHECK_INTERVAL_MILLIS
                checkStatusCount = 0
                checkStatusExpiredTime = now + CHECK_INTERVAL_MILLIS

                // 若目前有因為 ping 包無回應，導致 App 開始發送 ping 包，且計數器大於 0 時，確保 App 可以重置計數器與 flag。
                if (sendPingCount != 0) {
                    isAwaitingPong = false
                    sendPingCount = 0
                    receivePongCount = 0
                }
            }
        }
    }

    fun onReceivePong() {
        scope.launch(exceptionHandler) {
            mutex.withLock {
                isAwaitingPong = false
                receivePongCount += 1
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun release() {
        // After this, no block launched in the scope runs, including start, stop and the receive
        // callbacks.
        scope.cancel()
    }

    fun start() {
        // UNDISPATCHED begins on the caller's thread at once. The timer launched inside waits on
        // the mutex until this block releases it.
        scope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                // Uses the current interval, which stop resets to 20 seconds.
                checkStatusExpiredTime = timeProvider() + nowCheckStatusInterval
                checkStatusCount = 0
                startTimer()
            }
        }
    }

    fun stop() {
        // Cancelled before taking the lock so the loop halts even while the lock is held. It is
        // cancelled again inside, in case a pending start set a new timer.
        timerJob?.cancel()
        scope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                timerJob?.cancel()
                nowCheckStatusInterval = CHECK_INTERVAL_MILLIS
                checkStatusExpiredTime = timeProvider()
                checkStatusCount = 0
                isAwaitingPong = false
                sendPingCount = 0
                receivePongCount = 0
            }
        }
    }

    interface Listener {
        fun needSendPing()
        fun onFailed(throwable: Throwable)
        fun onPingPongFailed(successCount: Int)
        fun isConnected(): Boolean
    }

    companion object {
        private const val SCOPE_NAME = "PingPongManagerScope"
        private val LOOP_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
        private val CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20)
        private val MAX_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(30)
    }
}
