/*
 * Turns the repository's listener callbacks into a Flow. subscribe registers one lazily built
 * listener with the repository, the listener pushes each update into a conflated broadcast
 * channel, and callers collect that channel as a Flow. unsubscribe only calls the repository and
 * leaves the channel open.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust

import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepositoryImpl
import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * 此類別功能提供即時個股資訊
 */
class StockEntrustUseCaseImpl(private val repository: StockEntrustRepository) :
    StockEntrustUseCase {

    /**
     * A conflated broadcast channel keeps only the newest value, so a new collector first receives
     * the latest update and then any later ones.
     */
    private val channel by lazy { ConflatedBroadcastChannel<StockEntrust>() }

    // Forwards every latest entrust update into the channel
    private val listener by lazy {
        object : StockEntrustRepositoryImpl.EntrustListener {
            override suspend fun onLatest(data: StockEntrust) {
                channel.send(data)
            }
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    @Suppress("DEPRECATION_ERROR")
    override suspend fun subscribe(stockKey: String): Flow<StockEntrust> {
        repository.subscribe(listener, stockKey)
        // Every returned Flow reads this same shared channel, so collectors from earlier calls
        // also see updates sent after later subscriptions.
        return channel.asFlow()
    }

    override suspend fun unsubscribe() {
        repository.ubSubscribe()
    }
}
