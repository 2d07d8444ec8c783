/*
 * Subscribes to real-time stock entrust updates for one stock key at a time and passes them on to
 * a caller's listener. subscribe first drops any earlier subscription through ubSubscribe, then
 * hands the new listener to an actor and registers an inner AdditionalInfoListener with the
 * subscribe use case. Data pushed to that inner listener is launched onto the shared scope and
 * sent into the actor's channel, so the caller's listener is only ever called from the actor
 * coroutine. targetListener and stockKey record the active subscription so that ubSubscribe can
 * undo it.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust

import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.actor

class StockEntrustRepositoryImpl(
    private val gson: Gson,
    private val stockEntrustSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val stockEntrustUnsubscribeUseCase: UnsubscribeUseCase,
    private val computeDispatcher: CoroutineDispatcher = Dispatchers.Default
) : StockEntrustRepository {
    /**
     * Non-null only while a subscription is registered; ubSubscribe treats null as nothing to
     * undo.
     */
    private var targetListener: StockEntrustRepositoryImpl.AdditionalInfoListener? = null
    private val cacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    /**
     * Both use cases receive this same path together with stockKey.
     */
    private val keyNames = listOf("Commodity", "CommKey")
    /**
     * SupervisorJob keeps one failed child, such as a launched send, from cancelling the scope and
     * with it the actor.
     */
    private val scope = CoroutineScope(computeDispatcher + SupervisorJob())
    /**
     * Empty until the first subscribe and left at the last key after unsubscribing.
     */
    private var stockKey: String = ""
    /**
     * Built during construction, so the actor coroutine starts with the repository and runs as
     * long as scope does.
     */
    private val actionChannel = createActor(scope = scope)

    interface EntrustListener {
        suspend fun onLatest(data: StockEntrust)
    }

    private sealed class Action {
        class Subscribe(val listener: EntrustListener) : Action()
        class LatestEntrust(val data: StockEntrust) : Action()
        class RealTimeEntrust(val data: StockEntrust) : Action()
        object Unsubscribe : Action()
    }

    // Keeps the current listener and delivers entrust data to it one action at a time
    @ObsoleteCoroutinesApi
    private fun createActor(scope: CoroutineScope) = scope.actor<Action> {
        // Only the actor coroutine reads or writes this, so it needs no locking.
        var listener: EntrustListener? = null
        for (msg in channel) {
            when (msg) {
                is Action.Subscribe -> {
                    listener = msg.listener
                }
                is Action.LatestEntrust -> {
                    // With no listener set, the data is dropped.
                    listener?.onLatest(msg.data)
                }
                is Action.RealTimeEntrust -> {
                    listener?.onLatest(msg.data)
                }
                is Action.Unsubscribe -> listener = null
            }
        }
    }

    @ObsoleteCoroutinesApi
    override suspend fun subscribe(
        listener: EntrustListener,
        stockKey: String
    ) {
        withContext(computeDispatcher) {
            // Runs before Subscribe is sent, so the Unsubscribe it queues is handled first;
            // reversed, it would clear the new listener.
            ubSubscribe()
            actionChannel.send(Action.Subscribe(listener))
            val infoListener = AdditionalInfoListener()
            // Stored before invoke so a later ubSubscribe targets this key.
            this@StockEntrustRepositoryImpl.stockKey = stockKey
            targetListener = infoListener
            // A single-key JSON array, so key ABC becomes ["ABC"].
            val array = gson.toJson(listOf(stockKey))
            stockEntrustSubscribeUseCase.invoke(
                listener = infoListener,
                typeKClass = StockEntrust::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = keyNames,
                value = stockKey,
                apiValue = array,
                cacheStrategy = cacheStrategy
            )
        }
    }

    @ObsoleteCoroutinesApi
    override suspend fun ubSubscribe() {
        withContext(computeDispatcher) {
            // Returns without calling the use case when nothing is subscribed.
            val listener = targetListener ?: return@withContext
            stockEntrustUnsubscribeUseCase.invoke(
                listener = listener,
                typeKClass = StockEntrust::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = keyNames,
                value = stockKey
            )
            // Cleared only after invoke returns; if invoke throws, the old listener stays
            // recorded.
            targetListener = null
            actionChannel.send(Action.Unsubscribe)
        }
    }

    /**
     * Inner so its callbacks can reach scope and actionChannel.
     */
    private inner class AdditionalInfoListener : AdditionalInformationTargetListener {
        override fun onSubscribed() {
        }

        override fun onSubscribeFailed() {
        }

        @ObsoleteCoroutinesApi
        override fun onLatest(data: List<AdditionalInformation>) {
            // These callbacks are not suspending, so a coroutine is launched to send into the
            // channel.
            scope.launch {
                // Only the first StockEntrust in the list is sent; an empty list or one without
                // any sends nothing.
                val entrust = data.filterIsInstance<StockEntrust>().firstOrNull() ?: return@launch
                actionChannel.send(Action.LatestEntrust(entrust))
            }
        }

        @ObsoleteCoroutinesApi
        override fun onInformation(information: AdditionalInformation) {
            scope.launch {
                // Information of any other type is ignored.
                val entrust = information as? StockEntrust ?: return@launch
                actionChannel.send(Action.RealTimeEntrust(entrust))
            }
        }

        override fun onError(throwable: Throwable) {
        }

    }


}
