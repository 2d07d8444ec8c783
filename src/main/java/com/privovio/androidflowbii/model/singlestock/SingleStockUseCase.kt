/*
 * Declares subscribing with a listener, requesting a stock's categories by key and unsubscribing,
 * with the categories exposed as a flow.
 */
package com.privovio.androidflowbii.model.singlestock

import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepositoryImpl
import kotlinx.coroutines.flow.Flow

interface SingleStockUseCase {

    val signalFlow : Flow<List<SingleStockCategory>>

    suspend fun subscribe(listener : SignalRepositoryImpl.TestCaseSignalListener)

    suspend fun getStockCategory(stockKey: String)

    suspend fun unsubscribe()
}
