/*
 * Manages additional-information subscriptions over one shared web socket, keeping one provider
 * per distinct request Param and routing server frames back to it. Providers get this object as
 * their listener, and onSubscribe and onUnsubscribe turn their requests into JSON text frames.
 * Incoming text frames are split into subscribe responses, unsubscribe responses and information
 * data. A successful subscribe response maps the server's providerId to its Param, and information
 * frames follow that id to their provider. The parsed result goes through an actor that broadcasts
 * it to receivers registered per class, while a count of confirmed subscriptions schedules a
 * delayed disconnect whenever it drops to zero.
 */
package com.privovio.data_additionalinformation.datasource

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.data.AdditionalInformationSubscribeRequest
import com.privovio.data_additionalinformation.data.AdditionalInformationSubscribeResponse
import com.privovio.data_additionalinformation.data.AdditionalInformationUnsubscribeRequest
import com.privovio.data_additionalinformation.data.AdditionalInformationUnsubscribeResponse
import com.privovio.data_additionalinformation.datasource.websocket.WebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.AdditionalInformationWebSocketMessageHandler
import com.privovio.data_additionalinformation.model.AdditionalInformationWebSocketMessageHandlerImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationWebSocketProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationWebSocketProviderImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationWebSocketProviderListener
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.exception.WebSocketException
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import okhttp3.Request
import okhttp3.WebSocket

/**
 * Acts as the data source, as the listener for both the socket and its providers, and as a message
 * handler that delegates to messageHandler.
 */
internal class AdditionalInformationWebSocketDataSourceImpl(
    private val additionalInformationConfigHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSourceFactory: WebSocketDataSource.Factory,
    private val request: Request,
    private val setting: Setting,
    private val webSocketFactory: WebSocket.Factory,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val gson: Gson = GsonBuilder()
        .setLenient()
        .serializeSpecialFloatingPointValues()
        .serializeNulls()
        .create()
) : AdditionalInformationWebSocketDataSource, AdditionalInformationWebSocketProviderListener,
    AdditionalInformationWebSocketMessageHandler {

    /**
     * Does all JSON classification and parsing for the message-handler overrides at the end of the
     * class, using the same gson that serialises outgoing requests.
     */
    private val messageHandler = AdditionalInformationWebSocketMessageHandlerImpl(gson = gson)

    /**
     * The socket source is built on first use, either the first send or the first disconnect. It
     * registers this object as its listener, so onFailed, onClosed, onReOpen and onMessage arrive
     * from it.
     */
    private val webSocketDataSource: WebSocketDataSource by lazy {
        webSocketDataSourceFactory.newDataSource(
            request = request,
            setting = setting,
            webSocketFactory = webSocketFactory,
            listener = this,
            dispatcherProvider = dispatcherProvider
        )
    }

    /**
     * [Param] 與 provider 的對應，測試時可讀取
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val providerMap = mutableMapOf<Param, AdditionalInformationWebSocketProvider>()

    /**
     * providerId 與 [Param] 的對應，測試時可讀取
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val providerIdToParamMap = mutableMapOf<Long, Param>()

    /**
     * 訂閱者數量，用於判斷是否正在訂閱。
     */
    private val subscriberCounter = AtomicLong()

    /**
     * SupervisorJob keeps one failing child, such as a disconnect or a send, from cancelling the
     * rest of the scope, including the actor.
     */
    private val scope = CoroutineScope(
        dispatcherProvider.compute() + SupervisorJob()
    )

    /**
     * 廣播訊息的人，要透過 [scope] 與 [actionChannel] 才能作用
     */
    private val broadcastActorHandler = BroadcastActorHandler()

    /**
     * 將 [Action] 依序交給 [broadcastActorHandler] 處理的 actor。
     */
    @ObsoleteCoroutinesApi
    private val actionChannel = scope.createActionChannel()

    /**
     * 控制斷開的任務。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal var disconnectJob: Job? = null
        /**
         * Only this class assigns the job; tests can only read it.
         */
        private set

    /**
     * The actor's job is a supervisor child of the scope's Job, so cancelling the scope stops it.
     * UNLIMITED capacity means send never suspends for room, and the single loop handles actions
     * one at a time in the order they were queued.
     */
    @ObsoleteCoroutinesApi
    private fun CoroutineScope.createActionChannel(): SendChannel<Action> =
        actor<Action>(context = SupervisorJob(coroutineContext[Job]), capacity = Channel.UNLIMITED) {
            /**
             * [actor] 為個別協程管理資料，這邊處理一次一個
             */
            for (action in this.channel) {
                // Because dealAction runs inside this one coroutine, receiverMap changes and
                // lookups happen one after another.
                broadcastActorHandler.dealAction(action)
            }
        }

    /**
     * 會將取消、關閉和重置當作同一個，並一致處理。
     */
    @Synchronized
    override fun onFailed(exception: WebSocketException) {
        // All failure kinds are handled alike: the count is reset and every provider is told.
        // Providers stay in providerMap, so onReOpen can still reach them.
        val isRetryFailed: Boolean = exception is WebSocketRetryFailedException
        // The count drops to zero because the server-side subscriptions are treated as gone. Later
        // unsubscribe responses may push it below zero, which the <= 0 check in
        // handleUnsubscribeResponse still covers.
        subscriberCounter.set(0)
        providerMap.forEach {
            it.value.onFailed(exception)
        }
    }

    /**
     * 連線被關閉
     */
    @Synchronized
    override fun onClosed() {
        subscriberCounter.set(0)
        providerMap.forEach {
            // A normal close is passed to providers as a failure with no exception.
            it.value.onFailed(null)
        }
    }

    /**
     * 連線重新開啟
     */
    @Synchronized
    override fun onReOpen() {
        providerMap.forEach {
            it.value.onRecoverState()
        }
    }

    /**
     * Binary frames are dropped.
     */
    override fun onMessage(byteArray: ByteArray) {
        // 不處理二進位訊息
    }

    @ObsoleteCoroutinesApi
    override fun onMessage(message: String) {
        // When the handler cannot classify the frame (null), the message is silently dropped.
        val isSubscription = isSubscription(message) ?: return
        if (isSubscription) {
            handleSubscription(message)
        } else {
            handleInformation(message)
        }
    }

    private fun handleSubscription(message: String) {
        // Inside subscription frames, true means a subscribe response and false means an
        // unsubscribe response; null drops the frame.
        val isSubscription = this.isSubscribe(message) ?: return
        if (isSubscription) {
            handleSubscribeResponse(message)
        } else {
            handleUnsubscribeResponse(message)
        }
    }

    private fun handleSubscribeResponse(message: String) {
        val response = parseToSubscribeResponse(message) ?: return

        //找 provider
        val typeName = response.typeName ?: return
        // Any null field, or a null from ProviderType.of, drops the response before a provider is
        // looked up.
        val providerType = ProviderType.of(response.providerType ?: return) ?: return
        val columnNames = response.columnNames ?: return
        val keyNamePath = response.keyNamePath ?: return
        val value = response.value ?: return
        // This is a lookup only and never creates a provider, so a response whose Param has no
        // provider, for example after reset, is ignored.
        val provider = getProvider(
            param = Param(
                typeName = typeName,
                providerType = providerType,
                columnNames = columnNames,
                keyNamePath = keyNamePath,
                value = value
            )
        ) ?: return
        //response 成功
        if (response.isSuccess ?: false) {
            // Even a success without a providerId is dropped, because later information frames
            // could not be routed without the id.
            val providerId = response.providerId ?: return

            // The id-to-Param map is read from other threads in handleInformation and
            // handleUnsubscribeResponse, so writes take the same monitor.
            synchronized(this) {
                providerIdToParamMap[providerId] = Param(
                    typeName = typeName,
                    providerType = providerType,
                    columnNames = columnNames,
                    keyNamePath = keyNamePath,
                    value = value
                )
            }

            provider.onSubscribed(providerId)
            subscriberCounter.incrementAndGet()
            // A confirmed subscription means the socket is in use again, so any pending 30-second
            // disconnect is cancelled.
            cancelDisconnect()
        } else {
            provider.onSubscribeFailed()
        }
    }

    private fun handleUnsubscribeResponse(message: String) {
        val response = parseToUnsubscribeResponse(message) ?: return

        //找 provider
        val providerId = response.providerId ?: return
        //response 是否成功
        val isSuccess = response.isSuccess ?: false

        //先預取出來
        val provider = synchronized(this) {
            //找 param
            val param = providerIdToParamMap[providerId] ?: return
            //找 provider
            getProvider(param = param)
        } ?: return

        if (isSuccess) {
            synchronized(this) {
                //拔出
                providerIdToParamMap.remove(providerId)
            }
            provider.onUnsubscribed()
            val count = subscriberCounter.decrementAndGet()
            // Example: with two confirmed subscriptions, the second successful unsubscribe brings
            // the count to 0 and schedules a disconnect. A negative count after a reset also
            // schedules one.
            if (count <= 0) {
                disconnectWhenEmptySubscriber()
            }
        } else {
            provider.onUnsubscribeFailed()
        }
    }

    @ObsoleteCoroutinesApi
    private fun handleInformation(message: String) {
        // The pair holds the server providerId and the raw list of strings that the provider
        // converts into an AdditionalInformation.
        val info = parseToProviderIdWithInformationRaw(message) ?: return
        val providerId = info.first
        val rawData = info.second

        //找 param
        val param = synchronized(this) {
            providerIdToParamMap[providerId]
        } ?: return
        //找 provider
        val provider = getProvider(param = param) ?: return

        // The provider builds the information object, and its runtime class decides which
        // receivers get the broadcast.
        val information = provider.onInformation(informationRaw = rawData)
        //廣播給所有訂閱者
        broadcastInformation(information = information)
    }

    @ObsoleteCoroutinesApi
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun broadcastInformation(information: AdditionalInformation) {
        // Sending from a launched coroutine lets the socket callback return at once, and the actor
        // delivers the broadcast later on its own coroutine.
        scope.launch {
            actionChannel.send(Action.Broadcast(information))
        }
    }

    @Synchronized
    private fun disconnectWhenEmptySubscriber() {
        // A disconnect that is still pending is kept rather than restarted, so repeated empty
        // counts do not push the deadline back.
        if (disconnectJob != null && (disconnectJob?.isActive == true)) {
            return
        }

        // Example: if the last unsubscribe is confirmed at t=0, the socket closes at about t=30000
        // ms unless cancelDisconnect runs first.
        disconnectJob = scope.launch {
            delay(disconnectDelayMillis)
            webSocketDataSource.disconnect()
        }
    }

    @Synchronized
    private fun cancelDisconnect() {
        disconnectJob?.cancel()
        disconnectJob = null
    }

    @Throws(InterruptedException::class)
    override fun onSubscribe(
        typeName: String,
        providerType: ProviderType,
        keyNamePath: List<String>,
        columnNames: List<String>,
        value: String
    ) {
        // Cancelled before sending so that a pending disconnect cannot close the socket this
        // request is about to use.
        cancelDisconnect()
        val message = AdditionalInformationSubscribeRequest(
            typeName = typeName,
            providerType = providerType.value,
            columnNames = columnNames,
            keyNamePath = keyNamePath,
            value = value
        )
        val jsonString = gson.toJson(message)

        webSocketDataSource.send(textMessage = jsonString)
    }

    /**
     * The subscriber count is not changed here; it falls only when a successful unsubscribe
     * response arrives.
     */
    @Throws(InterruptedException::class)
    override fun onUnsubscribe(providerId: Long) {
        val subscription = AdditionalInformationUnsubscribeRequest(providerId = providerId)
        val jsonString = gson.toJson(subscription)

        webSocketDataSource.send(textMessage = jsonString)
    }

    @ObsoleteCoroutinesApi
    @Synchronized
    override fun reset() {
        // trySend does not suspend, so it can run inside this synchronized method. Clear is queued
        // behind actions already in the channel, which are still processed first.
        actionChannel.trySend(Action.Clear)

        disconnectJob?.cancel()
        // Reaching the lazy property here builds the socket source if it did not exist yet, and
        // then disconnects it.
        webSocketDataSource.disconnect()
        subscriberCounter.set(0)

        providerMap.forEach {
            it.value.release()
        }
        providerMap.clear()
        providerIdToParamMap.clear()
    }

    @ObsoleteCoroutinesApi
    override fun register(typeKClass: KClass<*>, receiver: AdditionalInformationSocketReceiver) {
        scope.launch {
            actionChannel.send(Action.RegisterReceiver(typeKClass, receiver))
        }
    }

    /**
     * Creates the provider for this Param if needed, with the config's typeName and columnNames
     * filling in the key. After subscribing, it trims the map in case it has grown past 500.
     */
    override fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        val config = additionalInformationConfigHelper.getConfig(typeKClass)
        val typeName = config.typeName
        val columnNames = config.columnNames
        getProvider(
            config = config,
            param = Param(
                typeName = typeName,
                providerType = providerType,
                columnNames = columnNames,
                keyNamePath = keyNamePath,
                value = value
            )
        ).subscribeAfterAddListener(listener)

        trimProviderToLimit()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Synchronized
    internal fun trimProviderToLimit() {
        // Example: with 503 providers, idle ones (subscriberCount 0) are collected in map order
        // until 503 minus the number collected is at most 500, so at most three are removed.
        if (providerMap.size <= 500) {
            return
        }
        // mutableMapOf keeps insertion order, so the oldest idle providers are dropped first.
        // Removal waits until after the loop to avoid changing the map while iterating.
        val iterator = providerMap.iterator()
        val removeParams = mutableListOf<Param>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val param = entry.key
            if (entry.value.subscriberCount == 0) {
                removeParams.add(param)
            }
            if (providerMap.size - removeParams.size <= 500) {
                break
            }
        }
        removeParams.forEach { param ->
            val removeProvider = providerMap.remove(param) ?: return@forEach
            // Evicted providers unsubscribe with isImmediate = true, unlike the listener-driven
            // unsubscribe, which passes false.
            removeProvider.unsubscribe(isImmediate = true)
        }
    }

    override fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        val config = additionalInformationConfigHelper.getConfig(typeKClass)
        val typeName = config.typeName
        val columnNames = config.columnNames
        // Never creates a provider, so unsubscribing an unknown Param does nothing.
        getProvider(
            param = Param(
                typeName = typeName,
                providerType = providerType,
                columnNames = columnNames,
                keyNamePath = keyNamePath,
                value = value
            )
        )?.unsubscribeAfterRemoveListener(listener = listener, isImmediate = false)
    }

    override fun getState(
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState {
        val config = additionalInformationConfigHelper.getConfig(typeKClass)
        val param = Param(
            typeName = config.typeName,
            providerType = providerType,
            columnNames = config.columnNames,
            keyNamePath = keyNamePath,
            value = value
        )
        // Without a provider, a fresh Unsubscribe state is built from the same request values
        // instead of returning null.
        return getProvider(param = param)?.state ?: AdditionalInformationSubscribeState.Unsubscribe(
            typeName = config.typeName,
            providerType = providerType,
            columnNames = config.columnNames,
            keyNamePath = param.keyNamePath,
            value = param.value
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Synchronized
    internal fun getProvider(param: Param): AdditionalInformationWebSocketProvider? {
        return providerMap[param]
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Synchronized
    internal fun getProvider(
        config: AdditionalInformationConfig,
        param: Param
    ): AdditionalInformationWebSocketProvider {
        // Param is a data class, so two requests with equal fields and element-wise equal lists
        // share one provider, which is created only the first time.
        return providerMap.getOrPut(param) {
            AdditionalInformationWebSocketProviderImpl(
                providerListener = this,
                config = config,
                providerType = param.providerType,
                keyNamePath = param.keyNamePath,
                value = param.value,
                context = dispatcherProvider.compute()
            )
        }
    }

    /**
     * 取得有註冊的廣播，測試使用而已
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val receiverMap: Map<KClass<*>, MutableSet<AdditionalInformationSocketReceiver>>
        get() = broadcastActorHandler.receiverMap

    /**
     * 取得訂閱數量，測試使用而已
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal val subscriberCount: Long
        get() = subscriberCounter.get()

    /**
     * These overrides delegate to messageHandler without changes; each returns null when the frame
     * does not fit the expected shape.
     */
    override fun isSubscription(message: String): Boolean? {
        return messageHandler.isSubscription(message)
    }

    override fun isSubscribe(message: String): Boolean? {
        return messageHandler.isSubscribe(message)
    }

    override fun parseToProviderIdWithInformationRaw(message: String): Pair<Long, List<String>>? {
        return messageHandler.parseToProviderIdWithInformationRaw(message)
    }

    override fun parseToSubscribeResponse(message: String): AdditionalInformationSubscribeResponse? {
        return messageHandler.parseToSubscribeResponse(message)
    }

    override fun parseToUnsubscribeResponse(message: String): AdditionalInformationUnsubscribeResponse? {
        return messageHandler.parseToUnsubscribeResponse(message)
    }

    /**
     * 代表 request 的參數，當作 [Map] 的 key 來使用
     */
    internal data class Param(
        val typeName: String,
        val providerType: ProviderType,
        val columnNames: List<String> = emptyList(),
        val keyNamePath: List<String> = emptyList(),
        val value: String = ""
    )

    /**
     * Messages for the actor, which applies them in the order they were sent.
     */
    internal sealed class Action {

        /**
         * 收到訊息後的廣播
         */
        class Broadcast(val information: AdditionalInformation) : Action()

        /**
         * 註冊廣播接收者
         */
        class RegisterReceiver(
            val source: KClass<*>,
            val receiver: AdditionalInformationSocketReceiver
        ) : Action()

        /**
         * 清除資料
         */
        object Clear : Action()
    }

    internal class BroadcastActorHandler(context: CoroutineContext = EmptyCoroutineContext) {

        /**
         * With the default empty context there is no parent Job, so this scope is not cancelled by
         * reset or by the outer scope. SupervisorJob keeps one receiver that throws from stopping
         * the others.
         */
        private val scope = CoroutineScope(Dispatchers.Default + context + SupervisorJob(context[Job]))

        /**
         * 廣播的 Receiver Map，以型別當 key。
         *
         * @see [AdditionalInformation]
         * @see [AdditionalInformationSocketReceiver]
         */
        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        val receiverMap = mutableMapOf<KClass<*>, MutableSet<AdditionalInformationSocketReceiver>>()

        fun dealAction(action: Action) {
            when (action) {
                is Action.Broadcast -> {
                    //以資訊的型別當 key 找出接收者
                    val receivers = receiverMap[action.information::class] ?: return
                    for (receiver in receivers) {
                        // Each receiver runs in its own coroutine, so a slow receiver does not
                        // hold up the actor loop.
                        scope.launch {
                            receiver.onInformation(action.information)
                        }
                    }
                }

                is Action.RegisterReceiver -> {
                    // Adding to a set means registering the same receiver twice for a class
                    // delivers to it only once.
                    receiverMap.getOrPut(action.source) {
                        mutableSetOf()
                    }.add(action.receiver)
                }

                Action.Clear -> {
                    receiverMap.clear()
                }
            }
        }
    }

    companion object {

        /**
         * 無訂閱者後，延遲多久（毫秒）執行斷開。
         */
        private val disconnectDelayMillis = TimeUnit.SECONDS.toMillis(30)
    }
}
