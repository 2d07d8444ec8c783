/*
 * Keeps one subscribe/unsubscribe state machine for a data feed and fans its events out to
 * registered listeners. Public calls and the overridden provider callbacks become Action objects
 * in actionQueue. postAction starts a drain coroutine on stateScope that feeds them, in order,
 * into an actor on computeScope. There handleAction updates subscribeState, asks providerListener
 * to subscribe or unsubscribe, and launches each listener callback as its own coroutine.
 * pendingOrder keeps the last requested direction, so a request that arrives during a transition
 * is replayed when OnSubscribed or OnUnsubscribed is handled; non-immediate unsubscribes wait 60
 * seconds in unsubscribeJob.
 */
package com.privovio.data_additionalinformation.model

import androidx.annotation.VisibleForTesting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.exception.WebSocketException
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

/**
 * The constructor context may supply a dispatcher, a parent Job and a CoroutineExceptionHandler;
 * keyNamePath and value are copied unchanged into every state object and every
 * providerListener.onSubscribe call.
 */
internal class AdditionalInformationWebSocketProviderImpl(
    private val providerListener: AdditionalInformationWebSocketProviderListener,
    private val config: AdditionalInformationConfig,
    private val providerType: ProviderType,
    private val keyNamePath: List<String> = emptyList(),
    private val value: String = "",
    context: CoroutineContext = EmptyCoroutineContext,
) : AdditionalInformationWebSocketProvider {


    /**
     * 計算用
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val computeScope = CoroutineScope(
        (context[ContinuationInterceptor] ?: Dispatchers.Default) + SupervisorJob(
            context[Job]
        )
    )

    /**
     * Built like computeScope, with the context's interceptor or Dispatchers.Default and a
     * SupervisorJob under the context's Job, so one failed child does not cancel the others; this
     * scope runs the drain loop and the delayed unsubscribe, while computeScope hosts the actor
     * and listener callbacks.
     */
    private val stateScope = CoroutineScope(
        (context[ContinuationInterceptor] ?: Dispatchers.Default) + SupervisorJob(
            context[Job]
        )
    )

    /**
     * FIFO of actions not yet handed to the actor; it is only read or written while holding the
     * instance lock, through addAction and pollAction.
     */
    private val actionQueue = mutableListOf<Action>()

    /**
     * Do* actions come from subscribe/unsubscribe requests and On* actions from the overridden
     * callbacks; handleAction processes them one at a time.
     */
    internal sealed class Action {
        object DoSubscribe : Action()
        class DoUnsubscribe(val isImmediate: Boolean) : Action()
        class OnInformation(val information: AdditionalInformation) :
            Action()

        class OnSubscribed(val providerId: Long) : Action()
        object OnUnsubscribed : Action()
        object OnSubscriberFailed : Action()
        object OnUnsubscribeFailed : Action()
        // A null exception still resets the state but notifies no listener.
        class OnFailed(val exception: WebSocketException?) : Action()
        object OnRecoverState : Action()
    }

    /**
     * The direction last requested by the caller, kept in pendingOrder until the next OnSubscribed
     * or OnUnsubscribed consumes it.
     */
    private sealed class Order {
        object Subscribe : Order()
        class Unsubscribe(val isImmediate: Boolean) : Order()
    }

    /**
     * Also called from the synchronized postAction; the monitor is reentrant, so there is no
     * self-deadlock.
     */
    @Synchronized
    private fun addAction(action: Action) {
        actionQueue.add(action)
    }

    private fun cancelUnsubscribeJob() {
        unsubscribeJob?.let {
            it.cancel()
            unsubscribeJob = null
        }
    }

    /**
     * Sets DoingSubscribe before calling providerListener, so a later DoSubscribe that is handled
     * before OnSubscribed finds DoingSubscribe and sends nothing.
     */
    private fun trySubscribe() {
        // Subscribe is sent only from Unsubscribe; a request during DoingUnsubscribe is replayed by
        // OnUnsubscribed. Repeated subscribe calls
        // while already subscribing or subscribed do not reach providerListener again.
        when (state) {
            is AdditionalInformationSubscribeState.Subscribed -> {
                // Do nothing
            }

            is AdditionalInformationSubscribeState.DoingSubscribe,
            is AdditionalInformationSubscribeState.DoingUnsubscribe,
            -> {
                // Do nothing
            }

            is AdditionalInformationSubscribeState.Unsubscribe -> {
                setState(
                    AdditionalInformationSubscribeState.DoingSubscribe(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath,
                        value
                    )
                )
                providerListener.onSubscribe(
                    config.typeName,
                    providerType,
                    keyNamePath,
                    config.columnNames,
                    value
                )
            }
        }
    }

    /**
     * Cancels any delayed unsubscribe first, so an immediate request replaces it. Only a
     * Subscribed state sends onUnsubscribe; its providerId is carried into DoingUnsubscribe so
     * that OnUnsubscribeFailed can restore the same id.
     */
    private fun tryUnsubscribe() {
        cancelUnsubscribeJob()
        when (val state = this.state) {
            is AdditionalInformationSubscribeState.DoingSubscribe,
            is AdditionalInformationSubscribeState.DoingUnsubscribe,
            is AdditionalInformationSubscribeState.Unsubscribe,
            -> {
                // Do nothing
            }

            is AdditionalInformationSubscribeState.Subscribed -> {
                state
                    .let { oldState ->
                        setState(
                            AdditionalInformationSubscribeState.DoingUnsubscribe(
                                typeName = config.typeName,
                                providerType = providerType,
                                columnNames = config.columnNames,
                                keyNamePath = keyNamePath,
                                value,
                                providerId = oldState.providerId
                            )
                        )
                        providerListener.onUnsubscribe(oldState.providerId)
                    }
            }
        }
    }

    /**
     * 實作處理 Action 的分支邏輯
     * @param action Action
     */
    @ObsoleteCoroutinesApi
    private fun handleAction(action: Action) {
        // Runs only inside the actor, so pendingOrder and state changes made here never interleave
        // with each other; listener calls are launched on computeScope, so a slow listener does
        // not hold up the next action.
        when (action) {
            is Action.OnInformation -> {
                // allListener is a snapshot, so listeners added or removed during the loop do not
                // affect this delivery.
                for (listener in allListener) {
                    computeScope.launch(exceptionHandler) {
                        listener.onInformation(action.information)
                    }
                }
            }

            is Action.OnSubscribed -> {
                setState(
                    AdditionalInformationSubscribeState.Subscribed(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath = keyNamePath,
                        value = value,
                        providerId = action.providerId
                    )
                )
                for (listener in allListener) {
                    computeScope.launch(exceptionHandler) {
                        listener.onSubscribed()
                    }
                }
                // Example: unsubscribe(true) handled during DoingSubscribe does nothing and leaves
                // pendingOrder = Unsubscribe(true); here tryUnsubscribe then moves Subscribed to
                // DoingUnsubscribe. A non-immediate order needs no action, because its delayed job
                // already exists.
                pendingOrder?.let {
                    when (it) {
                        Order.Subscribe -> {
                            // Do nothing
                        }

                        is Order.Unsubscribe -> {
                            if (it.isImmediate) {
                                tryUnsubscribe()
                            }
                        }
                    }
                }
                pendingOrder = null
            }

            is Action.OnUnsubscribed -> {
                setState(
                    AdditionalInformationSubscribeState.Unsubscribe(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath = keyNamePath,
                        value
                    )
                )
                // Example: subscribe() handled during DoingUnsubscribe only records
                // Order.Subscribe; once the state is Unsubscribe, trySubscribe sends the replayed
                // request.
                pendingOrder?.let {
                    when (it) {
                        Order.Subscribe -> {
                            trySubscribe()
                        }

                        is Order.Unsubscribe -> {
                            // Do nothing
                        }
                    }
                }
                pendingOrder = null
            }

            is Action.DoSubscribe -> {
                // Recorded before trySubscribe so that, if the state is DoingUnsubscribe, the
                // request survives until OnUnsubscribed replays it.
                pendingOrder = Order.Subscribe

                // A subscribe within the 60-second window cancels the delayed unsubscribe, so the
                // existing subscription is kept.
                cancelUnsubscribeJob()

                trySubscribe()
            }

            is Action.DoUnsubscribe -> {
                pendingOrder = Order.Unsubscribe(
                    isImmediate = action.isImmediate
                )
                if (action.isImmediate) {
                    tryUnsubscribe()
                } else {
                    // The delayed path is scheduled whatever the current state is; the check
                    // happens later, when the immediate DoUnsubscribe it posts reaches
                    // tryUnsubscribe.
                    scheduleUnsubscribe()
                }
            }

            is Action.OnFailed -> {
                // Any failure returns to Unsubscribe from any state; pendingOrder is left as it
                // was.
                setState(
                    AdditionalInformationSubscribeState.Unsubscribe(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath = keyNamePath,
                        value
                    )
                )
                // Returns from handleAction, skipping the listener loop.
                val exception = action.exception ?: return
                for (listener in allListener) {
                    computeScope.launch(exceptionHandler) {
                        listener.onError(exception)
                    }
                }
            }

            is Action.OnUnsubscribeFailed -> {
                // Only a DoingUnsubscribe is rolled back to Subscribed, reusing its providerId;
                // other states are left as they are.
                when (val oldState = subscribeState) {
                    is AdditionalInformationSubscribeState.DoingUnsubscribe -> {
                        setState(
                            AdditionalInformationSubscribeState.Subscribed(
                                typeName = config.typeName,
                                providerType = providerType,
                                columnNames = config.columnNames,
                                keyNamePath = keyNamePath,
                                value = value,
                                providerId = oldState.providerId
                            )
                        )
                    }

                    is AdditionalInformationSubscribeState.DoingSubscribe,
                    is AdditionalInformationSubscribeState.Unsubscribe,
                    is AdditionalInformationSubscribeState.Subscribed,
                    -> {
                        // Do nothing
                    }
                }
            }

            is Action.OnRecoverState -> {
                // 沒有訂閱者的情況下不需要復原狀態
                if (synchronized(this) { subscriberMap.isEmpty() })
                {
                    // With no subscribers the state is left as it is and nothing is sent.
                    return
                }

                // Unlike trySubscribe, this resubscribes whatever the current state is, including
                // Subscribed.
                setState(
                    AdditionalInformationSubscribeState.DoingSubscribe(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath = keyNamePath,
                        value = value
                    )
                )
                providerListener.onSubscribe(
                    config.typeName,
                    providerType,
                    keyNamePath,
                    config.columnNames,
                    value
                )
            }

            is Action.OnSubscriberFailed -> {
                setState(
                    AdditionalInformationSubscribeState.Unsubscribe(
                        typeName = config.typeName,
                        providerType = providerType,
                        columnNames = config.columnNames,
                        keyNamePath = keyNamePath,
                        value
                    )
                )

                for (listener in allListener) {
                    computeScope.launch(exceptionHandler) {
                        listener.onSubscribeFailed()
                    }
                }
            }
        }
    }

    /**
     * removeAt(0) throws on an empty list; the catch turns that into null, which ends the drain
     * loop.
     */
    @Synchronized
    private fun pollAction() = try {
        actionQueue.removeAt(0)
    } catch (exception: Exception) {
        null
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var unsubscribeJob: Job? = null

    @ObsoleteCoroutinesApi
    private fun scheduleUnsubscribe() {
        // Only one delayed unsubscribe runs at a time; repeated non-immediate requests do not
        // restart the 60-second wait.
        if (unsubscribeJob != null) {
            return
        }
        // After the delay it sends an immediate DoUnsubscribe straight into the actor channel
        // instead of calling tryUnsubscribe, so the state change still happens inside
        // handleAction.
        unsubscribeJob = stateScope.launch(exceptionHandler) {
            delay(unsubscribeDelayMillis)
            launch(exceptionHandler) {
                actionChannel.send(Action.DoUnsubscribe(isImmediate = true))
            }
            unsubscribeJob = null
        }
    }

    @Synchronized
    private fun setState(state: AdditionalInformationSubscribeState) {
        this.subscribeState = state
    }

    /**
     * Only read and written inside handleAction, so it is not locked.
     */
    private var pendingOrder: Order? = null

    private var actionLoopJob: Job? = null

    @ObsoleteCoroutinesApi
    @Synchronized
    private fun postAction(action: Action) {
        addAction(action)

        // A drain coroutine starts only when none is active. The loop clears actionLoopJob under
        // the same lock when it finds the queue empty, so a racing postAction either sees the job
        // still set and its action is taken by the next poll, or sees null and starts a new loop.
        if (actionLoopJob?.isCompleted == true || actionLoopJob?.isCancelled == true || actionLoopJob == null) {
            actionLoopJob = stateScope.launch(exceptionHandler) {
                do {
                    // Locks the outer instance, the same monitor used by the @Synchronized
                    // methods, so polling and clearing actionLoopJob form one step.
                    val nextAction = synchronized(this@AdditionalInformationWebSocketProviderImpl) {
                        pollAction().also { if (it == null) actionLoopJob = null }
                    }
                    nextAction?.let {
                        // The actor uses the default rendezvous channel, so send suspends until
                        // handleAction takes the action; actions reach it in queue order.
                        actionChannel.send(it)
                    }
                } while (nextAction != null)
            }
        }
    }

    /**
     * 處理 action 的 channel
     */
    @ObsoleteCoroutinesApi
    private fun openActionChannel(scope: CoroutineScope, job: Job) =
        scope.actor<Action>(job) {
            // The per-action catch keeps the actor loop running after a handler throws, and
            // reports the error through exceptionHandler.
            for (action in channel) {
                try {
                    handleAction(action)
                } catch (e: Throwable) {
                    exceptionHandler.handleException(coroutineContext, e)
                }
            }
        }

    /**
     * Uses the handler from the constructor context if it has one; otherwise every error goes to
     * each current listener's onError, on computeScope.
     */
    private val exceptionHandler = context[CoroutineExceptionHandler] ?: object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            computeScope.launch {
                for (listener in allListener) {
                    listener.onError(exception)
                }
            }
        }
    }

    /**
     * Action 的 channel，並且設定專屬 Job
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val actionJob = SupervisorJob()
    /**
     * The actor's own SupervisorJob, cancelled by release, which stops all later action handling.
     */
    private val actionChannel: SendChannel<Action> = openActionChannel(computeScope, actionJob)

    /**
     * Key 為 [AdditionalInformationWebSocketListener] 實作物件
     * 的hashcode，Value 為實作物件
     */
    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val subscriberMap = mutableMapOf<Int, AdditionalInformationWebSocketListener>()

    /**
     * 目前訂閱狀態
     */
    private var subscribeState: AdditionalInformationSubscribeState =
        AdditionalInformationSubscribeState.Unsubscribe(
            typeName = config.typeName,
            providerType = providerType,
            columnNames = config.columnNames,
            keyNamePath = keyNamePath,
            value = value
        )

    @ObsoleteCoroutinesApi
    @Synchronized
    override fun addSubscriber(listener: AdditionalInformationWebSocketListener) {
        // Keyed by hashCode, so adding the same listener again replaces it, and two listeners with
        // equal hash codes cannot both be held. Adding a subscriber does not trigger a subscribe.
        subscriberMap[listener.hashCode()] = listener
    }

    @ObsoleteCoroutinesApi
    @Synchronized
    override fun addAllSubscribers(listeners: List<AdditionalInformationWebSocketListener>) {
        listeners.forEach {
            subscriberMap[it.hashCode()] = it
        }
    }

    @ObsoleteCoroutinesApi
    @Synchronized
    override fun removeSubscriber(listener: AdditionalInformationWebSocketListener) {
        subscriberMap.remove(listener.hashCode())
    }

    @ObsoleteCoroutinesApi
    @Synchronized
    override fun removeAllSubscribers(listeners: List<AdditionalInformationWebSocketListener>) {
        listeners.forEach {
            subscriberMap.remove(it.hashCode())
        }
    }

    /**
     * A copy taken under the same lock as the writes to subscriberMap.
     */
    override val allListener: List<AdditionalInformationWebSocketListener>
        get() = synchronized(this) { subscriberMap.values.toList() }

    override val state: AdditionalInformationSubscribeState
        @Synchronized get() = subscribeState

    override val subscriberCount: Int
        @Synchronized get() = subscriberMap.size

    @ObsoleteCoroutinesApi
    override fun onFailed(exception: WebSocketException?) {
        postAction(Action.OnFailed(exception))
    }

    @ObsoleteCoroutinesApi
    override fun onInformation(informationRaw: List<String>): AdditionalInformation {
        // Parsing runs on the caller's thread and the result is returned at once, while listeners
        // get it later through the queue.
        val information = config.parser.parse(informationRaw)
        postAction(Action.OnInformation(information))
        return information
    }

    @ObsoleteCoroutinesApi
    override fun onRecoverState() {
        postAction(Action.OnRecoverState)
    }

    @ObsoleteCoroutinesApi
    override fun onSubscribeFailed() {
        postAction(Action.OnSubscriberFailed)
    }

    @ObsoleteCoroutinesApi
    override fun onSubscribed(providerId: Long) {
        postAction(Action.OnSubscribed(providerId))
    }

    @ObsoleteCoroutinesApi
    override fun onUnsubscribeFailed() {
        postAction(Action.OnUnsubscribeFailed)
    }

    @ObsoleteCoroutinesApi
    override fun onUnsubscribed() {
        postAction(Action.OnUnsubscribed)
    }

    /**
     * Cancels the delayed unsubscribe, the actor's job and computeScope, then, under the lock,
     * clears the subscribers and resets the state to Unsubscribe without calling
     * providerListener.onUnsubscribe.
     */
    override fun release() {
        unsubscribeJob?.let { it.cancel() }
        actionJob.cancel()
        computeScope.cancel()
        synchronized(this) {
            subscriberMap.clear()
            subscribeState = AdditionalInformationSubscribeState.Unsubscribe(
                typeName = config.typeName,
                providerType = providerType,
                columnNames = config.columnNames,
                keyNamePath = keyNamePath,
                value = value
            )
        }
    }

    /**
     * 延遲多久後再解除訂閱(單位毫秒)
     */
    companion object {
        /**
         * 60 seconds, which is 60,000 ms.
         */
        private val unsubscribeDelayMillis = TimeUnit.SECONDS.toMillis(60)
    }

    @ObsoleteCoroutinesApi
    override fun subscribe() {
        postAction(Action.DoSubscribe)
    }

    @ObsoleteCoroutinesApi
    override fun unsubscribe(isImmediate: Boolean) {
        postAction(Action.DoUnsubscribe(isImmediate = isImmediate))
    }

    @ObsoleteCoroutinesApi
    override fun subscribeAfterAddListener(listener: AdditionalInformationWebSocketListener) {
        synchronized(this) {
            subscriberMap[listener.hashCode()] = listener
            // A listener added while the state is already Subscribed will not see another
            // OnSubscribed, so it is told directly; the DoSubscribe that follows also cancels any
            // pending delayed unsubscribe.
            if (state is AdditionalInformationSubscribeState.Subscribed) computeScope.launch(
                exceptionHandler
            ) {
                listener.onSubscribed()
            }
        }
        postAction(Action.DoSubscribe)
    }

    @ObsoleteCoroutinesApi
    override fun unsubscribeAfterRemoveListener(
        listener: AdditionalInformationWebSocketListener,
        isImmediate: Boolean
    ) {
        synchronized(this) {
            // The unsubscribe below is posted whether or not other subscribers remain in the map.
            subscriberMap.remove(listener.hashCode())

        }
        postAction(Action.DoUnsubscribe(isImmediate = isImmediate))
    }
}
