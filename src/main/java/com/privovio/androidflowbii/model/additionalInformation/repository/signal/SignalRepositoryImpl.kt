/*
 * Keeps a live map of signals, keyed by channel id, and pushes the whole map to registered
 * listeners. All mutable state lives inside one actor coroutine that handles actions one at a
 * time. subscribe sends an AddSubscriberAndInitResource action, which loads a snapshot through
 * signalUseCase and opens one realtime subscription per channel key. Each listener forwards
 * incoming signals back to the actor as RealTimeSignal, where they are merged by commKey and
 * broadcast. unsubscribe sends Clear, which drops the listeners and unsubscribes every channel,
 * while getStockCategorySignal is a one-shot fetch that bypasses the actor.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.signal

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

class SignalRepositoryImpl(
    private val signalUseCase: SignalUseCase,
    private val subscribeUseCase: SubscribeUseCase,
    private val unsubscribeUseCase: UnsubscribeUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SignalRepository {

    /**
     * Passed as keyNamePath to every subscribe and unsubscribe call, so both sides address
     * channels the same way.
     */
    private val channels = listOf("Channel")

    /**
     * Used only for the actor's initial snapshot when a subscriber is added.
     */
    private val plusCacheStrategy = CacheStrategy.Plus(
        reviseTimeRange = 10L,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * Used only by getStockCategorySignal.
     */
    private val oneDayCacheStrategy = CacheStrategy.OneDay(
        reviseTimeRange = 520L,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * SupervisorJob keeps a failing child, such as a timeout timer or a forwarding send, from
     * cancelling the scope and its other children.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Must stay declared after scope, because property initializers run in order and the actor is
     * started here at construction.
     */
    private val actionChannel = createActionChannel(scope)

    /**
     * 設計一個有狀態的 Actor class，不對外暴露狀態。而這個 Actor 處理邏輯包含：
     *   1. 維護 viewModels
     *   2. 通知 viewModels 最新狀態。
     *   3. 重新整理 viewModels 狀態。
     */
    @ObsoleteCoroutinesApi
    private fun createActionChannel(scope: CoroutineScope): SendChannel<Action> =
        scope.actor {
            // These are locals of the actor coroutine, so only one action reads or writes them at
            // a time and no locking is needed.
            val subscribers = mutableSetOf<TestCaseSignalListener>()
            var latestCategorySignalMap = mutableMapOf<String, List<Signal>>()
            val listenerMap = mutableMapOf<String, SignalWebSocketListener>()

            for (action in channel) {
                when (action) {
                    // 處理 [SignalWebSocketListener] 接收到的市場行為
                    is Action.RealTimeSignal -> {
                        // Merge example: if the channel holds commKeys [x, y], a new y replaces
                        // the old y in place, giving [x, y'], and a new z is appended, giving [x,
                        // y, z]. A channel with no entry yet starts as a single-element list.
                        val currentStates = latestCategorySignalMap[action.signal.channelId]
                        val newStates = when {
                            currentStates.isNullOrEmpty() -> listOf(action.signal)
                            currentStates.any { it.commKey == action.signal.commKey } -> {
                                currentStates.map {
                                    if (it.commKey == action.signal.commKey) {
                                        action.signal
                                    } else it
                                }
                            }
                            else -> currentStates + action.signal
                        }
                        latestCategorySignalMap[action.signal.channelId] = newStates
                        // Every subscriber receives the full map across all channels, not just the
                        // channel that changed.
                        subscribers.forEach { listener ->
                            listener.onLatest(latestCategorySignalMap)
                        }
                    }
                    // viewModel 加入訂閱訊息
                    is Action.AddSubscriberAndInitResource -> {
                        // The subscriber is added before the fetch, so it also receives the
                        // snapshot. If the fetch fails, the map keeps its old contents and the
                        // subscriptions are still opened.
                        subscribers.add(action.subscriber)
                        signalUseCase.invoke(action.channels,plusCacheStrategy)
                            .onSuccess { squawkAlert ->
                                latestCategorySignalMap = squawkAlert.toMutableMap()
                                subscribers.forEach { listener -> listener.onLatest(squawkAlert) }
                            }
                        // The subscribe calls run concurrently as children of the actor, and
                        // awaitAll makes the actor finish them before it takes the next action.
                        // Realtime signals that arrive meanwhile wait in the channel.
                        action.channels.map { key ->
                            val listener = SignalWebSocketListener()
                            // Subscribing the same key twice replaces the earlier listener, which
                            // is unsubscribed first, so Clear has only the latest one per key.
                            val previous = listenerMap.put(key, listener)
                            async {
                                if (previous != null) {
                                    unsubscribeChannel(previous, key)
                                }

                                subscribeUseCase.invoke(
                                    listener = listener,
                                    typeKClass = Signal::class,
                                    providerType = ProviderType.I_REALTIME_PROVIDER,
                                    keyNamePath = channels,
                                    value = key
                                )
                            }
                        }.awaitAll()
                    }
                    // 取消訂閱
                    is Action.Clear -> {
                        // Subscribers are cleared first, so later realtime signals are merged but
                        // broadcast to no one. The signal map itself is kept.
                        subscribers.clear()
                        listenerMap.map { (key, listener) ->
                            async {
                                unsubscribeChannel(listener, key)
                            }
                        }.awaitAll()
                        // Emptied only after every unsubscribe finishes, so a second Clear on an
                        // empty map does nothing.
                        listenerMap.clear()
                    }
                }
            }
        }

    /**
     * Uses the same provider type and key path as the subscribe call, so it matches that
     * registration.
     */
    private fun unsubscribeChannel(listener: SignalWebSocketListener, key: String) {
        unsubscribeUseCase.invoke(
            listener = listener,
            typeKClass = Signal::class,
            providerType = ProviderType.I_REALTIME_PROVIDER,
            keyNamePath = channels,
            value = key
        )
    }

    /**
     * Runs on the dispatcher, never touches the actor state, and fetches only the two companion
     * channel ids.
     */
    override suspend fun getStockCategorySignal(): Result<Map<String, List<Signal>>> =
        withContext(dispatcher) {
            signalUseCase.invoke(listOf(WARRANT_SIGNAL, STOCK_FUTURES_SIGNAL),oneDayCacheStrategy)
        }


    @ObsoleteCoroutinesApi
    override suspend fun subscribe(listener: TestCaseSignalListener) {
        // The actor uses a rendezvous channel by default, so send returns once the actor takes the
        // action, not once the action is processed.
        withContext(dispatcher) {
            actionChannel.send(
                Action.AddSubscriberAndInitResource(listener, listOf("2000052", "2000054", "2000057", "2000058", "2000059", "2000060", "2102774", "2102773"))
            )
        }
    }

    @ObsoleteCoroutinesApi
    override suspend fun unsubscribe() {
        withContext(dispatcher) {
            actionChannel.send(Action.Clear)
        }
    }

    companion object {
        const val WARRANT_SIGNAL = "5542005"
        const val STOCK_FUTURES_SIGNAL = "3072389"
    }

    /**
     * Being sealed lets the actor's when cover every action without an else branch.
     */
    private sealed class Action {
        class RealTimeSignal(val signal: Signal): Action()

        class AddSubscriberAndInitResource(
            val subscriber: TestCaseSignalListener,
            val channels: List<String>
        ) : Action()

        object Clear : Action()
    }

    @ObsoleteCoroutinesApi
    private inner class SignalWebSocketListener : AdditionalInformationWebSocketListener {

        // 一分鐘內未完成訂閱則視為逾時
        private val job = scope.launch {
            // If none of the subscribe callbacks arrive within a minute, the timer calls onError
            // with a timeout exception.
            delay(TimeUnit.MINUTES.toMillis(1))
            onError(SocketTimeoutException("no message receive from websocket"))
        }

        override fun onError(throwable: Throwable) {
            job.cancel()
        }

        override fun onInformation(information: AdditionalInformation) {
            // Information of any other type is ignored.
            if (information is Signal) {
                // Launching lets the callback return without suspending on the actor's channel.
                scope.launch {
                    actionChannel.send(Action.RealTimeSignal(information))
                }
            }
        }

        override fun onSubscribeFailed() {
            job.cancel()
        }

        override fun onSubscribed() {
            job.cancel()
        }
    }

    /**
     * 所有註冊上來的監聽器
     *
     */
    interface TestCaseSignalListener {
        /**
         * Receives the whole map from channel id to signal list on each snapshot and on each
         * realtime update.
         */
        fun onLatest(signalsMap: Map<String, List<Signal>>)
    }
}
